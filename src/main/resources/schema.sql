-- Tables of the service layer (MariaDB). Loaded by the README's test command.

-- customers and their service providers
CREATE TABLE IF NOT EXISTS customer (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128),
    appid VARCHAR(32),
    secret VARCHAR(64),
    create_time DATETIME,
    update_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- MYbank merchants and the orders of the aggregator (read by the MYbank order and bill jobs)
CREATE TABLE IF NOT EXISTS mybank_merchant (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    customer_id BIGINT,
    merchant_num VARCHAR(64),
    real_merchant_num VARCHAR(64),
    out_merchant_num VARCHAR(64),
    isv_org_id VARCHAR(64),
    smid VARCHAR(64),
    merchant_name VARCHAR(128),
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_base (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    order_num VARCHAR(64),
    out_order_num VARCHAR(64),
    third_order_num VARCHAR(64),
    merchant_num VARCHAR(64),
    amount DECIMAL(12, 2),
    status TINYINT,
    callback_url VARCHAR(255),
    create_time DATETIME,
    update_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 9 risk-merchant notice by mail: folders holding the risk file, and who receives it
CREATE TABLE IF NOT EXISTS ali_risk_go (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    file_path VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ali_risk_go_receive_email (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ali_risk_go_id BIGINT,
    email VARCHAR(128),
    KEY idx_ali_risk_go_id (ali_risk_go_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 3: service providers (Alipay-authorised, MYbank, LBF, Lakala) and each customer's link to one
CREATE TABLE IF NOT EXISTS ali_auth_isv (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS ali_auth_isv_ref (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    customer_id BIGINT,
    ali_auth_isv_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS mybank_isv (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS mybank_isv_ref (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    customer_id BIGINT,
    mybank_isv_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS lbf_isv (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS lbf_isv_ref (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    customer_id BIGINT,
    lbf_isv_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS lkltog_isv (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS lkltog_isv_ref (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    customer_id BIGINT,
    lkltog_isv_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 5 LBF (installment) merchants, their installment stages, and their orders
CREATE TABLE IF NOT EXISTS lbf_merchant (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128), corporate_representative VARCHAR(64), industries_id BIGINT, industries_explai VARCHAR(255),
    fax VARCHAR(32), lxr VARCHAR(64), tel VARCHAR(32), mobile VARCHAR(32), email VARCHAR(128),
    `add` VARCHAR(255), registered_address VARCHAR(255), nature TINYINT, lease VARCHAR(32),
    sitearea DOUBLE, start_business VARCHAR(32), business_hours DOUBLE,
    bankcard_turnover DECIMAL(14, 2), salesslip_turnover DECIMAL(14, 2), lfq_turnover DECIMAL(14, 2),
    parent_name VARCHAR(128), bank_name VARCHAR(128), holder_name VARCHAR(64), card_num VARCHAR(32),
    bank_num VARCHAR(32), remark VARCHAR(255), level INT,
    img_lintel VARCHAR(255), img_indoor_panorama VARCHAR(255), img_commodity VARCHAR(255),
    img_checkstand VARCHAR(255), img_legal_person_front VARCHAR(255), img_legal_person_contrary VARCHAR(255),
    img_license_transcript VARCHAR(255), img_payee VARCHAR(255), img_account VARCHAR(255),
    organization VARCHAR(255), tax_registration VARCHAR(255), img_others VARCHAR(255),
    submit INT, status INT, request_id VARCHAR(64), backurl VARCHAR(255),
    mer_id VARCHAR(64), mer_pwd VARCHAR(64), txn_terms_list VARCHAR(64),
    active_time DATETIME, fail_reason VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS lbf_merchant_stage (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    lbf_merchant_id BIGINT,
    stage_num INT,
    rate DECIMAL(8, 4),
    KEY idx_lbf_merchant_stage_merchant (lbf_merchant_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
CREATE TABLE IF NOT EXISTS lbf_order (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    lbf_merchant_id BIGINT,
    order_num VARCHAR(64),
    amount DECIMAL(12, 2),
    stage_num INT,
    status INT,
    create_time DATETIME,
    KEY idx_lbf_order_merchant (lbf_merchant_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 6 Alipay-authorised merchants and their orders (status: AliAuthMerchantOrderStatus)
CREATE TABLE IF NOT EXISTS ali_auth_merchant (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    merchant_num VARCHAR(64),
    merchant_name VARCHAR(128),
    customer_id BIGINT,
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ali_auth_order (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    order_num VARCHAR(64),
    out_order_num VARCHAR(64),
    merchant_num VARCHAR(64),
    status TINYINT,
    freeze_amount DECIMAL(12, 2),
    pay_amount DECIMAL(12, 2),
    discount_amount DECIMAL(12, 2),
    refund_amount DECIMAL(12, 2),
    create_time DATETIME,
    pay_time DATETIME,
    KEY idx_ali_auth_order_merchant (merchant_num, out_order_num)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 8: MYbank pay and refund records, bills and the reconciliation's corrections
CREATE TABLE IF NOT EXISTS mybank_order_pay (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    order_num VARCHAR(64),
    amount DECIMAL(12, 2),
    pay_status TINYINT,
    create_time DATETIME,
    update_time DATETIME,
    KEY idx_mybank_order_pay_order_num (order_num)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS mybank_order_refund (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    refund_num VARCHAR(64),
    out_refund_num VARCHAR(64),
    third_refund_num VARCHAR(64),
    order_num VARCHAR(64),
    merchant_num VARCHAR(64),
    refund_amount DECIMAL(12, 2),
    refund_status TINYINT,
    create_time DATETIME,
    update_time DATETIME,
    KEY idx_mybank_order_refund_out_refund_num (out_refund_num)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS mybank_bill (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    org_id VARCHAR(16),
    real_merchant_num VARCHAR(64),
    order_num VARCHAR(64),
    pay_type VARCHAR(32),
    receipt_amount DECIMAL(12, 2),
    amount DECIMAL(12, 2),
    trade_date INT,
    finish_time VARCHAR(32),
    bank_order_num VARCHAR(64),
    trans_currency VARCHAR(8),
    fee_value VARCHAR(16),
    fee DECIMAL(12, 2),
    original_bank_order_num VARCHAR(64),
    trade_remark VARCHAR(255),
    fee_type VARCHAR(32),
    pay_channel VARCHAR(32),
    isv_fee VARCHAR(16),
    should_liquidated_date VARCHAR(16),
    should_settle_accounts_date VARCHAR(16),
    stmt_detail_no VARCHAR(64),
    out_merchant_id VARCHAR(64),
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
    KEY idx_mybank_bill_trade_date (trade_date)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS mybank_order_checking (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    order_num VARCHAR(64),
    org_id VARCHAR(16),
    pay_order_json TEXT,
    modify_order_json TEXT,
    type INT,
    trade_date INT,
    create_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 4: Lakala merchants, their terminals and orders
CREATE TABLE IF NOT EXISTS merchant_la_cara (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  customer_id BIGINT,
  mch_id VARCHAR(32),
  request_id VARCHAR(32),
  name VARCHAR(128),
  contacts VARCHAR(64),
  phone_number VARCHAR(32),
  notify_url VARCHAR(255),
  status TINYINT,
  business_license TEXT,
  tax_registration TEXT,
  id_card TEXT,
  bank_card TEXT,
  store_front TEXT,
  store_checkstand TEXT,
  store_info TEXT,
  greement TEXT,
  special TEXT,
  create_time DATETIME,
  update_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS merchant_la_terminal (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  merchant_id BIGINT,
  ter_id VARCHAR(64)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_pay (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  merchant_id BIGINT,
  order_number VARCHAR(64),
  status TINYINT,
  amount DECIMAL(12,2),
  discount DECIMAL(12,2),
  real_pay_amount DECIMAL(12,2),
  paid_in_amount DECIMAL(12,2),
  refund_amount DECIMAL(12,2),
  refund_count INT,
  pay_time DATETIME,
  refund_time DATETIME,
  create_time DATETIME,
  update_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_la_cara_pay (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  order_id BIGINT,
  refernumber VARCHAR(64),
  appid VARCHAR(64),
  reason VARCHAR(255),
  merid VARCHAR(64),
  termid VARCHAR(64),
  batchno VARCHAR(64),
  authcode VARCHAR(64),
  pay_tp VARCHAR(32),
  card_org VARCHAR(32),
  batchbillno VARCHAR(64),
  systraceno VARCHAR(64),
  orderid_scan VARCHAR(64),
  update_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_refund (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  merchant_id BIGINT,
  order_number VARCHAR(64),
  refund_number VARCHAR(64),
  refund_amount DECIMAL(12,2),
  status TINYINT,
  refund_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
