-- schema steps 0000 to 0012 in one script
CREATE TABLE _schema (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    version INTEGER,
    hash TEXT,
    filename TEXT,
    migrated INTEGER
);
CREATE TABLE _group (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    tagged_entity_id INTEGER,
    application_id INTEGER,
    area BOOLEAN,
    phantom BOOLEAN,
    snapshot_id INTEGER,
    tags_dlt_list_id INTEGER,
    nac_dali_duration_test_timeout TEXT
);
CREATE TABLE _language (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    string_id TEXT,
    tag_value TEXT
);
CREATE TABLE _location (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    tag_name TEXT,
    description TEXT,
    location_tree_id INTEGER
);
CREATE TABLE _trigger (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    address TEXT,
    raw_level INTEGER
);
CREATE TABLE application (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    tagged_entity_id INTEGER,
    network_id INTEGER
);
CREATE TABLE company_detail (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    name TEXT,
    company TEXT,
    address TEXT,
    city TEXT,
    state TEXT,
    postal_code TEXT,
    country TEXT,
    voice_phone TEXT,
    mobile_phone TEXT,
    fax_phone TEXT,
    email TEXT,
    webpage TEXT
);
CREATE TABLE config (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    application TEXT
);
CREATE TABLE config_properties (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    property_id INTEGER,
    config_id INTEGER
);
CREATE TABLE control_point (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    element TEXT,
    installation_detail_id INTEGER
);
CREATE TABLE custom_properties (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    property_id INTEGER,
    tagged_entity_id INTEGER
);
CREATE TABLE display (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT
);
CREATE TABLE display_properties (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    property_id INTEGER,
    display_id INTEGER
);
CREATE TABLE group_level_tags (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    level_tag_id INTEGER,
    group_id INTEGER
);
CREATE TABLE input (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    tagged_entity_id INTEGER,
    unit_id INTEGER,
    circuit TEXT,
    switch_position_row INTEGER,
    switch_position_col INTEGER,
    snapshot_id INTEGER
);
CREATE TABLE installation (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    db_version TEXT,
    version TEXT,
    modified INTEGER,
    project_id INTEGER,
    installation_detail_id INTEGER
);
CREATE TABLE installation_detail (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    system_location TEXT,
    hardware_platform TEXT,
    hostname TEXT,
    os_name TEXT,
    os_version TEXT,
    hardware_location TEXT,
    maintenance_email TEXT,
    note_oid TEXT,
    installer_company_detail_id INTEGER,
    consultant_company_detail_id INTEGER,
    architect_company_detail_id INTEGER,
    owner_company_detail_id INTEGER
);
CREATE TABLE interface (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    interface_type TEXT,
    interface_address TEXT,
    network_id INTEGER
);
CREATE TABLE interface_properties (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    property_id INTEGER,
    interface_id INTEGER
);
CREATE TABLE level_tag (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    tagged_entity_id INTEGER,
    value TEXT,
    tags_dlt_list_id INTEGER
);
CREATE TABLE library_channel_name (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    code TEXT,
    name TEXT,
    network_id INTEGER
);
CREATE TABLE library_location (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    code TEXT,
    name TEXT,
    project_id INTEGER
);
CREATE TABLE location_parent_child (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    parent_location_id INTEGER,
    child_location_id INTEGER
);
CREATE TABLE location_references (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    description TEXT,
    location_id INTEGER,
    tagged_entity_id INTEGER
);
CREATE TABLE location_tree (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    description TEXT,
    labels TEXT,
    project_id INTEGER
);
CREATE TABLE net_var (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    tagged_entity_id INTEGER,
    application_id INTEGER
);
CREATE TABLE net_var_level_tags (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    level_tag_id INTEGER,
    net_var_id INTEGER
);
CREATE TABLE network (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    tagged_entity_id INTEGER,
    project_id INTEGER,
    network_number TEXT,
    network_signature TEXT,
    last_verified INTEGER,
    _external TEXT
);
CREATE TABLE network_configs (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    config_id INTEGER,
    network_id INTEGER
);
CREATE TABLE network_languages (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    network_id INTEGER,
    language_id INTEGER
);
CREATE TABLE note_content (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    content TEXT,
    installation_detail_id INTEGER
);
CREATE TABLE output (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    tagged_entity_id INTEGER,
    unit_id INTEGER,
    supply_circuit TEXT,
    controlled_circuit TEXT,
    controlled_power TEXT,
    snapshot_id INTEGER
);
CREATE TABLE output_channel (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    channel_number TEXT,
    location_code TEXT,
    channel_name_code TEXT,
    unit_id INTEGER
);
CREATE TABLE play_trigger (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    trigger_id INTEGER,
    scene_id INTEGER
);
CREATE TABLE pp_properties (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    property_id INTEGER,
    unit_id INTEGER
);
CREATE TABLE program_block (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    unit_id INTEGER,
    type TEXT,
    start TEXT,
    bytes TEXT
);
CREATE TABLE project (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    tagged_entity_id INTEGER
);
CREATE TABLE project_configs (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    config_id INTEGER,
    project_id INTEGER
);
CREATE TABLE property (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    name TEXT,
    value TEXT
);
CREATE TABLE record_trigger (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    trigger_id INTEGER,
    scene_id INTEGER
);
CREATE TABLE scene (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    tag_name TEXT,
    description TEXT,
    project_id INTEGER,
    display_id INTEGER
);
CREATE TABLE scene_item (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    address TEXT,
    raw_level INTEGER,
    percent_level REAL,
    ramp_time INTEGER,
    scene_id INTEGER
);
CREATE TABLE snapshot (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    raw_level INTEGER,
    percent_level REAL,
    sense_level INTEGER,
    valid_time INTEGER,
    units TEXT,
    quality TEXT
);
CREATE TABLE tag_dlt (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    tags_dlt_list_id INTEGER,
    language_id TEXT,
    flavour_id TEXT,
    tag_type TEXT,
    tag_value TEXT
);
CREATE TABLE tagged_entity (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    tag_name TEXT,
    address TEXT,
    description TEXT,
    display_id INTEGER
);
CREATE TABLE tags_dlt_list (
    id INTEGER PRIMARY KEY AUTOINCREMENT
);
CREATE TABLE unit (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    tagged_entity_id INTEGER,
    network_id INTEGER,
    unit_type TEXT,
    unit_name TEXT,
    serial_number TEXT,
    firmware_version TEXT,
    firmware_version2 TEXT,
    last_modified INTEGER,
    firmware_checksum TEXT,
    parameter_checksum TEXT,
    catalog_number TEXT,
    burden_enabled BOOLEAN,
    switchable_power_supply_enabled BOOLEAN,
    patch_version TEXT,
    snapshot_id INTEGER,
    device_name TEXT DEFAULT 'NEWUNIT',
    group_number TEXT
);
CREATE TABLE units_group (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    tagged_entity_id INTEGER,
    group_number TEXT,
    device_name TEXT,
    network_id INTEGER
);
CREATE TABLE dali_ext_property (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    dali_session_id INTEGER,
    line_id INTEGER,
    name TEXT,
    value TEXT
);
CREATE TABLE dali_catalog_type (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    display_name TEXT,
    table_name TEXT
);
CREATE TABLE dali_device (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    dali_line_id INTEGER,
    sch_name TEXT,
    sch_version INTEGER
);
CREATE TABLE dali_line (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    dali_session_id INTEGER,
    line_id INTEGER
);
CREATE TABLE dali_non_device_param (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    type_id INTEGER,
    parent_id INTEGER,
    sch_name TEXT,
    sch_version INTEGER,
    value TEXT
);
CREATE TABLE dali_channel (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    dali_device_id INTEGER,
    is_reconciled BOOLEAN,
    dali_oid INTEGER,
    short_address INTEGER,
    sch_name TEXT,
    sch_version INTEGER
);
CREATE TABLE dali_ecg_property (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    dali_channel_id INTEGER,
    name TEXT,
    value TEXT
);
CREATE TABLE dali_session (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    unit_oid TEXT,
    serial_number TEXT,
    catalog_number TEXT,
    last_modified INTEGER,
    version INTEGER
);
CREATE TABLE dali_non_device_param_type (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    display_name TEXT,
    table_name TEXT
);
CREATE TABLE dali_catalog (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    type_id INTEGER,
    name TEXT,
    version INTEGER,
    value TEXT
);
CREATE TABLE device (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    tagged_entity_id INTEGER,
    application_id INTEGER
);
CREATE TABLE channel (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    tagged_entity_id INTEGER,
    device_id INTEGER,
    time_out_period TEXT,
    units_type TEXT
);
CREATE TABLE route (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    provider TEXT,
    from_address TEXT,
    to_address TEXT,
    description TEXT,
    project_id INTEGER
);
CREATE TABLE nac_object_list (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    tagged_entity_id INTEGER,
    unit_id INTEGER
);
CREATE TABLE nac_object (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    application_address TEXT,
    network_address TEXT,
    group_address TEXT,
    device_address TEXT,
    channel_address TEXT,
    dali_line TEXT,
    dali_object_id TEXT,
    export_flag TEXT,
    log_flag TEXT,
    comment TEXT,
    keywords TEXT,
    high_priority_log_flag TEXT,
    object_list_id INTEGER
);
CREATE TABLE sub_channel (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    oid TEXT,
    tagged_entity_id INTEGER,
    channel_id INTEGER
);
