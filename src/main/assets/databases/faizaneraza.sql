-- Sample data for DatabaseHelper (DB_NAME "faizaneraza", DB_VERSION 6). Rebuild with make.sh.
-- Locale 'ur'. Only the columns the queries and the Java code read.

CREATE TABLE kalam (id INTEGER PRIMARY KEY, title TEXT, is_enable INTEGER, author_name TEXT, publisher_name TEXT);

CREATE TABLE heading (id INTEGER PRIMARY KEY, kalam_id INTEGER, cat_id INTEGER, locale TEXT, heading_text TEXT, first_letter TEXT, radif TEXT, show_order INTEGER, is_enable INTEGER, search_text TEXT);

CREATE TABLE text (id INTEGER PRIMARY KEY, kalam_id INTEGER, heading_id INTEGER, locale TEXT, text TEXT, show_order INTEGER, is_enable INTEGER, search_text TEXT);

CREATE TABLE first_word (id INTEGER PRIMARY KEY, word TEXT, show_order INTEGER);

CREATE TABLE word_meaning (id INTEGER PRIMARY KEY, kalam_id INTEGER, first_letter TEXT, words TEXT);

CREATE TABLE vocalist (id INTEGER PRIMARY KEY, name TEXT, show_order INTEGER);

CREATE TABLE media (id INTEGER PRIMARY KEY, kalam_id INTEGER, heading_id INTEGER, vocal_id INTEGER, locale TEXT, title TEXT, thumbnail TEXT, link TEXT, show_order INTEGER, type INTEGER, is_enable INTEGER);

-- Books: 1 to 3 enabled, 4 disabled (getKalam leaves it out).
INSERT INTO kalam VALUES (1, 'باغ نعت', 1, 'نمونہ شاعر اول', 'نمونہ ناشر');
INSERT INTO kalam VALUES (2, 'ارمغان مدینہ', 1, 'نمونہ شاعر دوم', 'نمونہ ناشر');
INSERT INTO kalam VALUES (3, 'گلشن حمد', 1, 'نمونہ شاعر سوم', 'نمونہ ناشر');
INSERT INTO kalam VALUES (4, 'دیوان نمونہ', 0, 'نمونہ شاعر چہارم', 'نمونہ ناشر');

-- Alphabet strip, in alphabet order. No heading starts or ends with پ or ج.
INSERT INTO first_word VALUES (1, 'آ', 1);
INSERT INTO first_word VALUES (2, 'ا', 2);
INSERT INTO first_word VALUES (3, 'ب', 3);
INSERT INTO first_word VALUES (4, 'پ', 4);
INSERT INTO first_word VALUES (5, 'ت', 5);
INSERT INTO first_word VALUES (6, 'ج', 6);
INSERT INTO first_word VALUES (7, 'د', 7);
INSERT INTO first_word VALUES (8, 'ر', 8);
INSERT INTO first_word VALUES (9, 'س', 9);
INSERT INTO first_word VALUES (10, 'ک', 10);
INSERT INTO first_word VALUES (11, 'م', 11);
INSERT INTO first_word VALUES (12, 'ن', 12);

-- Headings: first_letter is the first letter of heading_text, radif the last letter of the line.
-- cat_id 1 = hamd, 2 = naat. search_text is filled at the end of this file.
-- (id, kalam_id, cat_id, locale, heading_text, first_letter, radif, show_order, is_enable)
INSERT INTO heading (id, kalam_id, cat_id, locale, heading_text, first_letter, radif, show_order, is_enable) VALUES (1, 1, 2, 'ur', 'آقا کا کرم ہم پر ہے بے حساب', 'آ', 'ب', 1, 1);
INSERT INTO heading (id, kalam_id, cat_id, locale, heading_text, first_letter, radif, show_order, is_enable) VALUES (2, 1, 2, 'ur', 'اُن کا دَر ہے سب سے اونچا مقام', 'ا', 'م', 2, 1);
INSERT INTO heading (id, kalam_id, cat_id, locale, heading_text, first_letter, radif, show_order, is_enable) VALUES (3, 1, 2, 'ur', 'بہار آئی ہے گلشن میں نور', 'ب', 'ر', 3, 1);
INSERT INTO heading (id, kalam_id, cat_id, locale, heading_text, first_letter, radif, show_order, is_enable) VALUES (4, 1, 2, 'ur', 'سرکار کی گلیوں میں ہے سکون', 'س', 'ن', 4, 1);
INSERT INTO heading (id, kalam_id, cat_id, locale, heading_text, first_letter, radif, show_order, is_enable) VALUES (5, 1, 2, 'ur', 'مدینے کی ہوا میں ہے شفا', 'م', 'ا', 5, 1);
INSERT INTO heading (id, kalam_id, cat_id, locale, heading_text, first_letter, radif, show_order, is_enable) VALUES (6, 2, 2, 'ur', 'آنکھوں میں بسا ہے گنبدِ خضرا', 'آ', 'ا', 1, 1);
INSERT INTO heading (id, kalam_id, cat_id, locale, heading_text, first_letter, radif, show_order, is_enable) VALUES (7, 2, 2, 'ur', 'تیرے در کا گدا ہوں میں سرکار', 'ت', 'ر', 2, 1);
INSERT INTO heading (id, kalam_id, cat_id, locale, heading_text, first_letter, radif, show_order, is_enable) VALUES (8, 2, 2, 'ur', 'دل کو ملا ہے اُن کے در سے قرار', 'د', 'ر', 3, 1);
INSERT INTO heading (id, kalam_id, cat_id, locale, heading_text, first_letter, radif, show_order, is_enable) VALUES (9, 2, 2, 'ur', 'نبی کا نام لیتے ہی ملی راحت', 'ن', 'ت', 4, 1);
INSERT INTO heading (id, kalam_id, cat_id, locale, heading_text, first_letter, radif, show_order, is_enable) VALUES (10, 2, 2, 'ur', 'کرم کی بارش ہے صبح و شام', 'ک', 'م', 5, 1);
INSERT INTO heading (id, kalam_id, cat_id, locale, heading_text, first_letter, radif, show_order, is_enable) VALUES (11, 3, 1, 'ur', 'اللہ کی حمد سے ہر دل ہے آباد', 'ا', 'د', 1, 1);
INSERT INTO heading (id, kalam_id, cat_id, locale, heading_text, first_letter, radif, show_order, is_enable) VALUES (12, 3, 1, 'ur', 'آسمان و زمین اُسی کے ہیں نشان', 'آ', 'ن', 2, 1);
INSERT INTO heading (id, kalam_id, cat_id, locale, heading_text, first_letter, radif, show_order, is_enable) VALUES (13, 3, 1, 'ur', 'رَبِّ کریم کی رحمت ہے بے شمار', 'ر', 'ر', 3, 1);
INSERT INTO heading (id, kalam_id, cat_id, locale, heading_text, first_letter, radif, show_order, is_enable) VALUES (14, 3, 1, 'ur', 'سب تعریفیں اُسی کے لیے ہیں تمام', 'س', 'م', 4, 1);
INSERT INTO heading (id, kalam_id, cat_id, locale, heading_text, first_letter, radif, show_order, is_enable) VALUES (15, 3, 1, 'ur', 'تو ہی مالک تو ہی رب', 'ت', 'ب', 5, 1);

-- Verses, show_order 1..n inside each heading. search_text is filled at the end of this file.
-- (id, kalam_id, heading_id, locale, text, show_order, is_enable)
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (1, 1, 1, 'ur', 'آقا کا کرم ہم پر ہے بے حساب', 1, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (2, 1, 1, 'ur', 'رَحمَت کی گھٹا چھائی ہے ہر سُو', 2, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (3, 1, 1, 'ur', 'آقا کے در سے کوئی خالی نہ گیا', 3, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (4, 1, 2, 'ur', 'اُن کا دَر ہے سب سے اونچا مقام', 1, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (5, 1, 2, 'ur', 'صبح و شام ہو لب پر اُن کا نام', 2, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (6, 1, 3, 'ur', 'بہار آئی ہے گلشن میں نور', 1, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (7, 1, 3, 'ur', 'ہر پھول پہ لکھا ہے مُحَمَّد کا نام', 2, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (8, 1, 3, 'ur', 'مدینے کی گلیوں میں نور ہی نور', 3, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (9, 1, 3, 'ur', 'دل کو ملا ہے اِن سے سرور', 4, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (10, 1, 4, 'ur', 'سرکار کی گلیوں میں ہے سکون', 1, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (11, 1, 4, 'ur', 'ہر غم سے ملتی ہے یہاں اَمان', 2, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (12, 1, 5, 'ur', 'مدینے کی ہوا میں ہے شفا', 1, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (13, 1, 5, 'ur', 'رَحمَت کا دریا ہے بہتا ہوا', 2, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (14, 1, 5, 'ur', 'آقا کی عطا ہے ہر اک دعا', 3, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (15, 2, 6, 'ur', 'آنکھوں میں بسا ہے گنبدِ خضرا', 1, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (16, 2, 6, 'ur', 'دل میں ہے تمنا کہ دیکھوں وہ جلوہ', 2, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (17, 2, 6, 'ur', 'نور کی برسات ہے ہر سُو', 3, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (18, 2, 7, 'ur', 'تیرے در کا گدا ہوں میں سرکار', 1, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (19, 2, 7, 'ur', 'کرم کی بھیک ملے مجھ کو بار بار', 2, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (20, 2, 7, 'ur', 'تیری نِگاہِ کرم ہے میرا سہارا', 3, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (21, 2, 8, 'ur', 'دل کو ملا ہے اُن کے در سے قرار', 1, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (22, 2, 8, 'ur', 'اُن کی یاد سے ہے دل میں بہار', 2, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (23, 2, 9, 'ur', 'نبی کا نام لیتے ہی ملی راحت', 1, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (24, 2, 9, 'ur', 'اُن کے ذِکر سے ملتی ہے فرحت', 2, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (25, 2, 9, 'ur', 'نبی کی محبت ہے دل کی دولت', 3, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (26, 2, 10, 'ur', 'کرم کی بارش ہے صبح و شام', 1, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (27, 2, 10, 'ur', 'لب پر رہے ہر دم اُن کا نام', 2, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (28, 3, 11, 'ur', 'اللہ کی حمد سے ہر دل ہے آباد', 1, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (29, 3, 11, 'ur', 'اُسی کے ذِکر سے ہے دنیا شاد', 2, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (30, 3, 12, 'ur', 'آسمان و زمین اُسی کے ہیں نشان', 1, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (31, 3, 12, 'ur', 'ہر شے میں ہے اُس کی قدرت عیاں', 2, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (32, 3, 12, 'ur', 'سورج چاند ستارے اُس کی شان', 3, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (33, 3, 13, 'ur', 'رَبِّ کریم کی رحمت ہے بے شمار', 1, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (34, 3, 13, 'ur', 'وہی ہے سب کا پالنے والا پروردگار', 2, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (35, 3, 13, 'ur', 'اُس کے سوا نہیں کوئی غمخوار', 3, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (36, 3, 14, 'ur', 'سب تعریفیں اُسی کے لیے ہیں تمام', 1, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (37, 3, 14, 'ur', 'اُس کا ذِکر ہو ہر صبح و شام', 2, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (38, 3, 15, 'ur', 'تو ہی مالک تو ہی رب', 1, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (39, 3, 15, 'ur', 'تیرے در پر جھکے ہیں سب', 2, 1);
INSERT INTO text (id, kalam_id, heading_id, locale, text, show_order, is_enable) VALUES (40, 3, 15, 'ur', 'تیری رحمت سے ملے سب کو طلب', 3, 1);

-- Words: WordsMeaningActivity shows `words` and searches it (diacritics stripped) in the book's verses.
-- Every book has a word under آ, the letter the screen opens on.
INSERT INTO word_meaning VALUES (1, 1, 'آ', 'آقا');
INSERT INTO word_meaning VALUES (2, 1, 'ر', 'رَحمَت');
INSERT INTO word_meaning VALUES (3, 1, 'س', 'سکون');
INSERT INTO word_meaning VALUES (4, 1, 'م', 'مُحَمَّد');
INSERT INTO word_meaning VALUES (5, 1, 'ب', 'بخشش');
INSERT INTO word_meaning VALUES (6, 2, 'آ', 'آنکھ');
INSERT INTO word_meaning VALUES (7, 2, 'ک', 'کرم');
INSERT INTO word_meaning VALUES (8, 2, 'ن', 'نور');
INSERT INTO word_meaning VALUES (9, 2, 'ب', 'بہار');
INSERT INTO word_meaning VALUES (10, 2, 'س', 'سکون');
INSERT INTO word_meaning VALUES (11, 3, 'آ', 'آسمان');
INSERT INTO word_meaning VALUES (12, 3, 'ر', 'رحمت');
INSERT INTO word_meaning VALUES (13, 3, 'س', 'سورج');
INSERT INTO word_meaning VALUES (14, 3, 'م', 'مالک');
INSERT INTO word_meaning VALUES (15, 3, 'د', 'دریا');

INSERT INTO vocalist VALUES (1, 'محمد عمران', 1);
INSERT INTO vocalist VALUES (2, 'بلال احمد', 2);

-- type 1 = audio, 2 = video. Headings without a row here have no media.
-- (id, kalam_id, heading_id, vocal_id, locale, title, thumbnail, link, show_order, type, is_enable)
INSERT INTO media VALUES (1, 1, 1, 1, 'ur', 'آقا کا کرم ہم پر ہے بے حساب', 'https://media.example/thumbnail/1.jpg', 'https://media.example/audio/1.mp3', 1, 1, 1);
INSERT INTO media VALUES (2, 1, 1, 2, 'ur', 'آقا کا کرم ہم پر ہے بے حساب', 'https://media.example/thumbnail/2.jpg', 'https://media.example/audio/2.mp3', 2, 1, 1);
INSERT INTO media VALUES (3, 1, 1, 1, 'ur', 'آقا کا کرم ہم پر ہے بے حساب', 'https://media.example/thumbnail/3.jpg', 'https://media.example/video/3.mp4', 1, 2, 1);
INSERT INTO media VALUES (4, 1, 2, 2, 'ur', 'اُن کا دَر ہے سب سے اونچا مقام', 'https://media.example/thumbnail/4.jpg', 'https://media.example/audio/4.mp3', 1, 1, 1);
INSERT INTO media VALUES (5, 2, 6, 1, 'ur', 'آنکھوں میں بسا ہے گنبدِ خضرا', 'https://media.example/thumbnail/5.jpg', 'https://media.example/audio/5.mp3', 1, 1, 1);
INSERT INTO media VALUES (6, 2, 6, 2, 'ur', 'آنکھوں میں بسا ہے گنبدِ خضرا', 'https://media.example/thumbnail/6.jpg', 'https://media.example/audio/6.mp3', 2, 1, 1);
INSERT INTO media VALUES (7, 2, 6, 1, 'ur', 'آنکھوں میں بسا ہے گنبدِ خضرا', 'https://media.example/thumbnail/7.jpg', 'https://media.example/video/7.mp4', 1, 2, 1);
INSERT INTO media VALUES (8, 3, 11, 2, 'ur', 'اللہ کی حمد سے ہر دل ہے آباد', 'https://media.example/thumbnail/8.jpg', 'https://media.example/audio/8.mp3', 1, 1, 1);
INSERT INTO media VALUES (9, 3, 11, 1, 'ur', 'اللہ کی حمد سے ہر دل ہے آباد', 'https://media.example/thumbnail/9.jpg', 'https://media.example/video/9.mp4', 1, 2, 1);

-- search_text: the text without the marks U+064B to U+0652, as DatabaseHelper.addSearchableText writes it.
UPDATE heading SET search_text = replace(replace(replace(replace(replace(replace(replace(replace(heading_text,
    char(1611), ''), char(1612), ''), char(1613), ''), char(1614), ''), char(1615), ''), char(1616), ''), char(1617), ''), char(1618), '');
UPDATE text SET search_text = replace(replace(replace(replace(replace(replace(replace(replace(text,
    char(1611), ''), char(1612), ''), char(1613), ''), char(1614), ''), char(1615), ''), char(1616), ''), char(1617), ''), char(1618), '');

PRAGMA user_version = 6;
