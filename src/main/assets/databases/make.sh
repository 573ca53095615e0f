#!/bin/sh
# Rebuilds the asset databases from the SQL beside them.
cd "$(dirname "$0")" || exit 1
rm -f faizaneraza && sqlite3 faizaneraza < faizaneraza.sql
rm -f favoriteraza && sqlite3 favoriteraza < favoriteraza.sql
