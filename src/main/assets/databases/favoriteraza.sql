-- Empty tables for FavoriteDBHelper (DB_NAME "favoriteraza", DB_VERSION 2). Rebuild with make.sh.
-- Shipped at version 1: FavoriteDBHelper.onUpgrade adds downloads.media_id.

CREATE TABLE suggestion (id INTEGER PRIMARY KEY AUTOINCREMENT, words TEXT, status INTEGER);

CREATE TABLE favorite_kalam (id INTEGER PRIMARY KEY AUTOINCREMENT, kalam_title TEXT, category_id INTEGER, heading_id INTEGER, locale TEXT, is_enable INTEGER, created_date TEXT, status INTEGER, kalam_category TEXT, kalam_id INTEGER);

CREATE TABLE favorite_ashaar (id INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT, text_id INTEGER, heading_id INTEGER, locale TEXT, is_enable INTEGER, show_order INTEGER, created_date TEXT, status INTEGER, kalam_category TEXT, kalam_id INTEGER);

CREATE TABLE downloads (id INTEGER PRIMARY KEY AUTOINCREMENT, kalam_tittle TEXT, thumbnail TEXT, path TEXT, type INTEGER, vocal_id INTEGER, vocal_name TEXT, is_enable INTEGER, kalam_id INTEGER, kalam_category TEXT, created_date TEXT, category_id INTEGER, heading_id INTEGER, locale TEXT);

PRAGMA user_version = 1;
