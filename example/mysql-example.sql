-- Example metadata: table 12 ("customers", a comma-delimited file with a header line) loaded into a
-- MySQL target database (id 501: the local MariaDB, database example_target), task 1001.
-- Encrypted values are written with the key of src/main/resources/umdh.properties (decrypt.key).
USE onedata;
SET @key = 'umdh-decrypt-key';
DELETE FROM bdi_tbl_1019 WHERE bdi_attrib_170 = 2;
DELETE FROM bdi_tbl_1018 WHERE bdi_attrib_170 = 2;
DELETE FROM bdi_tbl_1020 WHERE bdi_attrib_223 = 501;
DELETE FROM bdi_tbl_1071 WHERE bdi_attrib_1100 = 12;
DELETE FROM bdi_tbl_1161 WHERE bdi_attrib_8000 = 12;
DELETE FROM bdi_tbl_1043 WHERE bdi_attrib_8000 = 12;
DELETE FROM bdi_tbl_1145 WHERE bdi_attrib_8000 = 12;
DELETE FROM bdi_tbl_34 WHERE bdi_attrib_560 = 1001;

-- data folder: files of table 12 lie in /tmp/umdh-example/S3/recv/12/
INSERT INTO bdi_tbl_1019 (bdi_attrib_170) VALUES (2);
INSERT INTO bdi_tbl_1018 (bdi_attrib_1100, bdi_attrib_170, bdi_attrib_215, bdi_attrib_238)
VALUES (12, 2, '/tmp/umdh-example/', TO_BASE64(AES_ENCRYPT('{"dbname":"example_source"}', @key)));
-- the target database's connection settings
INSERT INTO bdi_tbl_1020 (bdi_attrib_223, bdi_attrib_224, bdi_attrib_295, bdi_attrib_296)
VALUES (501, TO_BASE64(AES_ENCRYPT('{"db_type":"MYSQL","host":"127.0.0.1","port":"3306","login":"umdh","pwd":"umdh","dbname":"example_target"}', @key)), 0, NULL);
-- refresh type 2 (incremental), no source change, target database 501
INSERT INTO bdi_tbl_1071 (bdi_attrib_1100, bdi_attrib_8000, bdi_attrib_1729, bdi_attrib_1752, bdi_attrib_1767,
  bdi_attrib_1771, bdi_attrib_1772, bdi_attrib_1775)
VALUES (12, 12, 2, 0, '501', 1, 1, 0);
INSERT INTO bdi_tbl_1161 (bdi_attrib_8000, bdi_attrib_223, bdi_attrib_8003, bdi_attrib_8010, bdi_attrib_8011)
VALUES (12, 501, 'customers', NULL, 7);
INSERT INTO bdi_tbl_1043 (bdi_attrib_8000, bdi_attrib_875, bdi_attrib_881, bdi_attrib_882, bdi_attrib_883, bdi_attrib_896)
VALUES (12, 0, 'Delimited', 'comma', 1, NULL);
-- columns: name, type, date format, nullable (916), primary key (918), offset (920), length (921), scale (922)
INSERT INTO bdi_tbl_1145 (bdi_attrib_8000, bdi_attrib_911, bdi_attrib_912, bdi_attrib_913, bdi_attrib_916,
  bdi_attrib_918, bdi_attrib_919, bdi_attrib_920, bdi_attrib_921, bdi_attrib_922) VALUES
  (12, 'id', 'integer', NULL, 0, 1, NULL, '1', 0, 0),
  (12, 'name', 'varchar', NULL, 1, 0, NULL, '2', 64, 0),
  (12, 'amount', 'decimal', NULL, 1, 0, NULL, '3', 10, 2),
  (12, 'joined', 'date', 'yyyy-mm-dd', 1, 0, NULL, '4', 0, 0);
INSERT INTO bdi_tbl_34 (bdi_attrib_560, bdi_attrib_569) VALUES (1001, 0);
