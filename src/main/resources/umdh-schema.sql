-- Metadata database ("UMDH") of the query generator: the tables and columns its SQL names.
-- Types follow the casts in the code when rows come back through ResultSet.getObject:
-- INT -> Integer, BIGINT -> Long, VARCHAR/TEXT -> String.
CREATE DATABASE IF NOT EXISTS onedata CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
USE onedata;

-- per-table load settings and the generated SQL (1749 create DDL, 1751 load SQL, 1750 alter DDL:
-- JSON objects keyed by target database id)
CREATE TABLE IF NOT EXISTS bdi_tbl_1071 (
  bdi_attrib_1100 INT NOT NULL,
  bdi_attrib_8000 INT NULL,
  bdi_attrib_1720 INT NULL,
  bdi_attrib_1728 VARCHAR(64) NULL,
  bdi_attrib_1729 INT NULL,
  bdi_attrib_1749 LONGTEXT NULL,
  bdi_attrib_1750 LONGTEXT NULL,
  bdi_attrib_1751 LONGTEXT NULL,
  bdi_attrib_1752 INT NULL,
  bdi_attrib_1761 INT NULL,
  bdi_attrib_1762 INT NULL,
  bdi_attrib_1763 INT NULL,
  bdi_attrib_1764 INT NULL,
  bdi_attrib_1767 VARCHAR(255) NULL,
  bdi_attrib_1771 INT NULL,
  bdi_attrib_1772 INT NULL,
  bdi_attrib_1775 BIGINT NOT NULL DEFAULT 0,
  bdi_attrib_3035 BIGINT NULL,
  bdi_attrib_3036 VARCHAR(64) NULL,
  PRIMARY KEY (bdi_attrib_1100)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS bdi_tbl_71 (
  bdi_attrib_1100 INT NOT NULL,
  bdi_attrib_871 INT NULL,
  bdidb_bdi_attrib_871 INT NULL,
  bdi_attrib_1720 INT NULL,
  bdi_attrib_1729 INT NULL,
  bdi_attrib_1730 INT NULL,
  bdi_attrib_1749 LONGTEXT NULL,
  bdi_attrib_1750 LONGTEXT NULL,
  bdi_attrib_1751 LONGTEXT NULL,
  bdi_attrib_1752 INT NULL,
  bdi_attrib_1761 INT NULL,
  bdi_attrib_1762 INT NULL,
  bdi_attrib_1763 INT NULL,
  bdi_attrib_1764 INT NULL,
  bdi_attrib_1767 VARCHAR(255) NULL,
  bdi_attrib_1771 INT NULL,
  bdi_attrib_1772 INT NULL,
  PRIMARY KEY (bdi_attrib_1100),
  KEY (bdi_attrib_871)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS bdi_tbl_1161 (
  bdi_attrib_8000 INT NOT NULL,
  bdi_attrib_223 INT NULL,
  bdi_attrib_8003 VARCHAR(255) NULL,
  bdi_attrib_8005 VARCHAR(255) NULL,
  bdi_attrib_8010 TEXT NULL,
  bdi_attrib_8011 INT NULL,
  PRIMARY KEY (bdi_attrib_8000)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS bdi_tbl_49 (
  bdi_attrib_1100 INT NOT NULL,
  bdi_attrib_1102 VARCHAR(255) NULL,
  bdi_attrib_1106 TEXT NULL,
  bdi_attrib_1107 INT NULL,
  bdi_attrib_1120 TEXT NULL,
  PRIMARY KEY (bdi_attrib_1100)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS bdi_tbl_1043 (
  bdi_attrib_8000 INT NOT NULL,
  bdi_attrib_875 INT NULL,
  bdi_attrib_880 INT NULL,
  bdi_attrib_881 VARCHAR(64) NULL,
  bdi_attrib_882 VARCHAR(16) NULL,
  bdi_attrib_883 INT NULL,
  bdi_attrib_896 VARCHAR(8) NULL,
  PRIMARY KEY (bdi_attrib_8000)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS bdi_tbl_43 (
  bdi_attrib_871 INT NOT NULL,
  bdi_attrib_881 VARCHAR(64) NULL,
  bdi_attrib_882 VARCHAR(16) NULL,
  bdi_attrib_883 INT NULL,
  bdi_attrib_896 VARCHAR(8) NULL,
  PRIMARY KEY (bdi_attrib_871)
) ENGINE=InnoDB;

-- column metadata (919: NULL raw, 'N' new, 'D' end; 920 is a start offset kept as text)
CREATE TABLE IF NOT EXISTS bdi_tbl_1145 (
  bdi_attrib_6190 INT NOT NULL AUTO_INCREMENT,
  bdi_attrib_8000 INT NOT NULL,
  bdi_attrib_911 VARCHAR(255) NOT NULL,
  bdi_attrib_912 VARCHAR(64) NOT NULL,
  bdi_attrib_913 VARCHAR(64) NULL,
  bdi_attrib_916 INT NOT NULL DEFAULT 1,
  bdi_attrib_918 INT NOT NULL DEFAULT 0,
  bdi_attrib_919 VARCHAR(2) NULL,
  bdi_attrib_920 VARCHAR(10) NOT NULL,
  bdi_attrib_921 INT NOT NULL DEFAULT 0,
  bdi_attrib_922 INT NOT NULL DEFAULT 0,
  PRIMARY KEY (bdi_attrib_6190),
  KEY (bdi_attrib_8000)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS bdi_tbl_44 (
  bdi_attrib_871 INT NOT NULL,
  bdi_attrib_910 INT NULL,
  bdi_attrib_911 VARCHAR(255) NOT NULL,
  bdi_attrib_912 VARCHAR(64) NOT NULL,
  bdi_attrib_916 INT NOT NULL DEFAULT 1,
  bdi_attrib_918 INT NOT NULL DEFAULT 0,
  bdi_attrib_919 VARCHAR(2) NULL,
  bdi_attrib_920 INT NULL,
  bdi_attrib_921 VARCHAR(10) NULL,
  bdi_attrib_922 INT NOT NULL DEFAULT 0,
  KEY (bdi_attrib_871)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS bdi_tbl_57 (
  bdi_attrib_1100 INT NOT NULL,
  bdi_attrib_1363 INT NOT NULL,
  bdi_attrib_910 INT NULL,
  bdi_attrib_1364 VARCHAR(255) NOT NULL,
  bdi_attrib_1365 VARCHAR(64) NULL,
  bdi_attrib_1369 VARCHAR(255) NULL,
  bdi_attrib_1370 INT NULL,
  bdi_attrib_1371 INT NULL,
  KEY (bdi_attrib_1100), KEY (bdi_attrib_1363)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS bdi_tbl_72 (
  bdi_attrib_1363 INT NOT NULL,
  bdi_attrib_1100 INT NULL,
  bdi_attrib_1782 INT NULL,
  bdi_attrib_1790 TEXT NULL,
  bdi_attrib_3016 INT NULL,
  KEY (bdi_attrib_1363), KEY (bdi_attrib_1100)
) ENGINE=InnoDB;

-- data folders (215) and the source database's encrypted settings (238)
CREATE TABLE IF NOT EXISTS bdi_tbl_1018 (
  bdi_attrib_1100 INT NULL,
  bdi_attrib_170 INT NULL,
  bdi_attrib_215 VARCHAR(1024) NULL,
  bdi_attrib_238 TEXT NULL,
  KEY (bdi_attrib_1100), KEY (bdi_attrib_170)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS bdi_tbl_1019 (
  bdi_attrib_170 INT NOT NULL,
  KEY (bdi_attrib_170)
) ENGINE=InnoDB;

-- S3 bucket (215, s3://bucket/prefix/) and the stage connection's encrypted settings (238)
CREATE TABLE IF NOT EXISTS bdi_tbl_18 (
  bdi_attrib_1100 INT NULL,
  bdi_attrib_170 INT NULL,
  bdi_attrib_215 VARCHAR(1024) NULL,
  bdi_attrib_238 TEXT NULL,
  KEY (bdi_attrib_1100), KEY (bdi_attrib_170)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS bdi_tbl_19 (
  bdi_attrib_170 INT NOT NULL,
  bdi_attrib_173 INT NULL,
  KEY (bdi_attrib_170)
) ENGINE=InnoDB;

-- target databases: encrypted JSON settings (224), dynamic-name flag (295) and pattern (296)
CREATE TABLE IF NOT EXISTS bdi_tbl_1020 (
  bdi_attrib_223 INT NOT NULL,
  bdi_attrib_224 TEXT NULL,
  bdi_attrib_295 INT NULL,
  bdi_attrib_296 TEXT NULL,
  PRIMARY KEY (bdi_attrib_223)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS bdi_tbl_32 (bdi_attrib_511 INT NOT NULL) ENGINE=InnoDB;
CREATE TABLE IF NOT EXISTS bdi_tbl_88 (bdi_attrib_1100 INT NOT NULL, KEY (bdi_attrib_1100)) ENGINE=InnoDB;

-- encrypted access keys (1038, 1039) and region (1053)
CREATE TABLE IF NOT EXISTS bdi_tbl_47 (
  bdi_attrib_1038 TEXT NULL,
  bdi_attrib_1039 TEXT NULL,
  bdi_attrib_1053 VARCHAR(64) NULL
) ENGINE=InnoDB;

-- tasks: 569 status (100 done, 25 failed), 572 message
CREATE TABLE IF NOT EXISTS bdi_tbl_34 (
  bdi_attrib_560 INT NOT NULL,
  bdi_attrib_568 DATETIME NULL,
  bdi_attrib_569 INT NULL,
  bdi_attrib_572 TEXT NULL,
  PRIMARY KEY (bdi_attrib_560)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS bdiapp_task (
  task_id INT NOT NULL,
  end_dt DATETIME NULL,
  task_status INT NULL,
  PRIMARY KEY (task_id)
) ENGINE=InnoDB;
