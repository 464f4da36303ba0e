-- schema step 0006
CREATE TABLE route (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    provider TEXT,
    from_address TEXT,
    to_address TEXT,
    description TEXT,
    project_id INTEGER
);
