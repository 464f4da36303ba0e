-- schema step 0004
ALTER TABLE snapshot ADD COLUMN units TEXT;
ALTER TABLE snapshot ADD COLUMN quality TEXT;
