/* Stand-in for LitePal's LitePalDB (org.litepal.guolindev:core is not served): the name of a database to
   switch to with LitePal.use. */
package org.litepal;

public class LitePalDB {
    private final String dbName;

    private LitePalDB(String dbName) {
        this.dbName = dbName;
    }

    /** A database with the default settings under the given name. */
    public static LitePalDB fromDefault(String dbName) {
        return new LitePalDB(dbName);
    }

    public String getDbName() {
        return dbName;
    }
}
