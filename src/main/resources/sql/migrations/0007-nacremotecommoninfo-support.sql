-- schema step 0007
ALTER TABLE network ADD COLUMN _external TEXT;
