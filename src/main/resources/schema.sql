-- The program's database: one row per item, and one row per packaging of an item.
CREATE TABLE IF NOT EXISTS Items (
    Item_no   VARCHAR PRIMARY KEY,
    descr     VARCHAR,
    ptype     VARCHAR,
    supplier  VARCHAR,
    country   VARCHAR,
    exported  VARCHAR,
    product   VARCHAR,
    updatedBy VARCHAR,
    theDate   VARCHAR,
    comments  VARCHAR,
    ID        INT AUTO_INCREMENT
);

CREATE TABLE IF NOT EXISTS Packag (
    item_no           VARCHAR,
    packagID          VARCHAR,
    descr             VARCHAR,
    packagType        VARCHAR,
    material          VARCHAR,
    weight            VARCHAR,
    numPackagingPerSU VARCHAR,
    numItemsThisPack  VARCHAR,
    numItemsPerSU     VARCHAR,
    weight_per_Item   VARCHAR,
    weight_per_SU     VARCHAR,
    fate              VARCHAR,
    UpdatedBy         VARCHAR,
    theDate           VARCHAR,
    comments          VARCHAR,
    inputItem         VARCHAR,
    PRIMARY KEY (item_no, packagID)
);
