/* Stand-in for the smart-home SDK's encrypted Room database factory (not served by Maven; it rests on SQLCipher,
   native code for Android devices): opens the database with Android's own SQLite, unencrypted. */
package com.tuya.smart.encrypteddb;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class TYRoomEncryptFactory implements SupportSQLiteOpenHelper.Factory {

    private final SupportSQLiteOpenHelper.Factory plain = new FrameworkSQLiteOpenHelperFactory();

    public TYRoomEncryptFactory(String dbName) {
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return plain.create(configuration);
    }
}
