-- schema step 0010
ALTER TABLE nac_object ADD COLUMN high_priority_log_flag TEXT;
ALTER TABLE nac_object ADD COLUMN object_list_id INTEGER;
