package app.util;

import android.content.Context;

import java.util.HashMap;

/**
 * A lazily created singleton with no locking. init and clear just delegate to StorageHelper.init
 * and StorageHelper.clear.
 */
public class StorageManager {
    private static StorageManager instance;
    private static HashMap cache=new HashMap<>();

    public static StorageManager getInstance() {
        if (instance == null) {
            instance = new StorageManager();
        }
        return instance;
    }

    public void init(Context context){
        StorageHelper.init(context);
    }


    public void clear(){
        StorageHelper.clear();
    }

}
