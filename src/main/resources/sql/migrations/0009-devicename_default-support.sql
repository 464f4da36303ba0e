-- schema step 0009
ALTER TABLE unit ADD COLUMN device_name TEXT DEFAULT 'NEWUNIT';
ALTER TABLE unit ADD COLUMN group_number TEXT;
