/*
 * Wraps one private SharedPreferences file, named by Constants.sp_name, behind a lazily created
 * singleton. Primitives and String are stored by a type tag, arbitrary objects as Base64 text of
 * Java serialization, and lists as a Gson JSON array. The preferences handle is bound once in the
 * constructor, so getInstance must be called before any accessor. Every write goes through
 * commit(), which finishes synchronously before returning. Readers fall back to zero, false, an
 * empty string, null or an empty list when a key is absent.
 */
package cn.net.welnotro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：SharedPreferences管理类，存取基本类型数据和实体类数据</p>
 */
public class SPManager {
    /**
     * Holds the first Context passed in; contexts passed to later calls are ignored.
     */
    private static SPManager sPManager;
    private SharedPreferences sp;

    private SPManager(Context context) {
        sp = context.getSharedPreferences(Constants.sp_name, Context.MODE_PRIVATE);
    }

    /**
     * <p>描述：获取单例.</p>
     *
     * @param context
     */
    public static synchronized SPManager getInstance(Context context) {
        // Only the first call builds the instance; synchronized keeps two racing threads from each
        // creating one.
        if (sPManager == null) {
            sPManager = new SPManager(context);
        }
        return sPManager;
    }

    /**
     * Builds a throwaway sample so getValue and setValue can pick a branch with instanceof. Boxed
     * Integer, Boolean, Long and Float have no no-arg constructor, so they are special-cased.
     * String gets an empty string from newInstance. Classes without an accessible no-arg
     * constructor throw, and the callers catch that.
     */
    private static Object newSample(Class<?> t) throws InstantiationException, IllegalAccessException {
        if (t == Integer.class) return 0;
        if (t == Boolean.class) return false;
        if (t == Long.class) return 0L;
        if (t == Float.class) return 0f;
        return t.newInstance();
    }

    /**
     * <p>描述：取值</p>
     *
     * @param key key值 <br>
     * @param t   类型Class <br>
     */
    public <T> T getValue(String key, Class<T> t) {
        try {
            // Example: getValue("count", Integer.class) gets sample 0, takes the Integer branch,
            // and returns sp.getInt("count", 0), which is 0 if the key was never stored.
            T result = t.cast(newSample(t));
            if (result instanceof Integer) {
                return (T) (Integer) sp.getInt(key, 0);
            } else if (result instanceof String) {
                return (T) sp.getString(key, "");
            } else if (result instanceof Boolean) {
                return (T) (Boolean) sp.getBoolean(key, false);
            } else if (result instanceof Long) {
                return (T) (Long) sp.getLong(key, 0L);
            } else if (result instanceof Float) {
                return (T) (Float) sp.getFloat(key, 0.0f);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
            Log.e("system", "类型输入错误或者复杂类型无法解析[" + e.getMessage() + "]");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e("system", "类型输入错误或者复杂类型无法解析[" + e.getMessage() + "]");
        }
        // Reached for a type that builds but is not one of the five handled, or when building the
        // sample failed. Unboxing this null into a primitive throws NullPointerException.
        Log.e("system", "无法找到" + key + "对应的值");
        return null;
    }

    /**
     * <p>描述：设置值存储到sp文件</p>
     *
     * @param key key值 <br>
     * @param a   值 <br>
     * @param t   类型Class <br>
     */
    public <T> void setValue(String key, Object a, Class<T> t) {
        try {
            T result = t.cast(newSample(t));
            if (result instanceof Integer) {
                // The cast follows the declared class t, not the runtime type of a. A mismatched
                // or null value throws ClassCastException or NullPointerException, and neither is
                // caught here.
                int value = (Integer) a;
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt(key, value);
                editor.commit();
            } else if (result instanceof Boolean) {
                boolean value = (Boolean) a;
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean(key, value);
                editor.commit();
            } else if (result instanceof String) {
                String value = (String) a;
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(key, value);
                editor.commit();
            } else if (result instanceof Float) {
                Float value = (Float) a;
                SharedPreferences.Editor editor = sp.edit();
                editor.putFloat(key, value);
                editor.commit();
            } else if (result instanceof Long) {
                Long value = (Long) a;
                SharedPreferences.Editor editor = sp.edit();
                editor.putLong(key, value);
                editor.commit();
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
            Log.e("system", "类型输入错误或者复杂类型无法解析[" + e.getMessage() + "]");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e("system", "类型输入错误或者复杂类型无法解析[" + e.getMessage() + "]");
        }
    }

    /**
     * <p>描述：存实体类对象</p>
     *
     * @param key    键 <br>
     * @param object 实体类对象
     */
    public void setObject(String key, Object object) {
        // The object and everything it references must be Serializable. Otherwise writeObject
        // throws NotSerializableException, which is only printed, and the key keeps its previous
        // value.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            // Base64 turns the binary stream into text that putString can hold. DEFAULT adds line
            // breaks, which decode with DEFAULT accepts.
            String objectVal = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, objectVal);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * <p>描述：获取实体类对象</p>
     *
     * @param key 键
     * @param t   类型
     */
    public <T> T getObject(String key, Class<T> t) {
        if (sp.contains(key)) {
            String objectVal = sp.getString(key, null);
            byte[] buffer = Base64.decode(objectVal, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                // The cast is unchecked, and t is never compared with the stored class, so a
                // mismatch surfaces at the caller's assignment. Corrupt data or a class that is no
                // longer present is only printed and yields null.
                return (T) ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        return null;
    }


    /**
     * <p>描述：存储集合</p>
     * @param key 键
     * @param datas 数据集合
     */
    public <T> void setObjectList(String key, List<T> datas) {
        // A null or empty list returns without writing, so the old stored list stays. Use
        // deleteKey to clear a key.
        if (null == datas || datas.size() <= 0)
            return;
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datas);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, strJson);
        editor.commit();
    }

    /**
     * <p>描述：取出集合</p>
     * @param key 键
     * @param cls 类型
     * @return 数据集合
     */
    public <T> List<T> getObjectList(String key, Class<T> cls) {
        List<T> datas = new ArrayList<T>();
        String strJson = sp.getString(key, null);
        if (null == strJson) {
            return datas;
        }
        Gson gson = new Gson();
        // Elements are decoded one by one into cls because List<T> loses T at runtime. Stored text
        // that is not a JSON array makes getAsJsonArray throw.
        JsonArray array = new JsonParser().parse(strJson).getAsJsonArray();
        for (JsonElement elem : array) {
            datas.add(gson.fromJson(elem, cls));
        }
        return datas;
    }

    /**
     * <p>描述：删除指定key的对象</p>
     *
     * @param key 键
     * @return void<br>
     */
    public void deleteKey(String key) {
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * <p>描述：设置一个int类型的数据到sp配置文件</p>
     *
     * @param key   键
     * @param value 值
     * @return void <br>
     */
    public void setIntValue(String key, int value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * <p>描述：取出一个int类型的数据</p>
     *
     * @param key 键
     * @return int
     */
    public int getIntValue(String key) {
        // A missing key and a stored 0 both return 0.
        int data = sp.getInt(key, 0);
        return data;
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    /**
     * Same as getBoolean, but the caller picks the value returned when the key is absent.
     */
    public boolean getBooleanPrintSetting(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
