-- schema step 0012
ALTER TABLE unit ADD COLUMN switchable_power_supply_enabled BOOLEAN;
