-- Sample log servers for the example: the telnet stand-in on this machine (stubs/telnet_element.py).
INSERT INTO pk_common.log_server
    (log_server_id, vendor, server_type_id, ip, port, username, password, timeout,
     server_license, is_log_response, version, driver)
VALUES ('MSS01', 'Nokia', 6, 'localhost', 2323, 'noc', 'noc123', 5000, 'sample', 1, 1, '')
ON CONFLICT (log_server_id) DO NOTHING;
