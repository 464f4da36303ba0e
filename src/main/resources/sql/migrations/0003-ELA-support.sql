-- schema step 0003
ALTER TABLE _group ADD COLUMN nac_dali_duration_test_timeout TEXT;
