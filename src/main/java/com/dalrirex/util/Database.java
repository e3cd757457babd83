/*
 * Maps plain objects to and from SQLite rows by reflection. getObjectByCursor builds a new
 * instance from the cursor's current row, matching columns to the class's declared field names.
 * saveData and insert go the other way: they turn public fields into one INSERT OR REPLACE
 * statement on a table named after the upper-cased simple class name. insert recurses into Vector
 * fields, writing each element to its own table, and flattens nested SerializableObjectDb values
 * into key columns. initializeField and initialize supply per-type defaults, which
 * getObjectByCursor also uses when a column reads as null.
 */
package com.dalrirex.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dalrirex.ws.SerializableObject;
import com.dalrirex.ws.SerializableObjectDb;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Vector;

public class Database {


    /**
     * Returns a new instance of clazz filled from the cursor's current row, so the cursor must
     * already be positioned on a row; returns null when the instance cannot be created or an
     * access error reaches the outer handlers.
     */
    public static Object getObjectByCursor(SQLiteDatabase database,Class clazz, Cursor cursor ) {

        try {
            // Needs a no-argument constructor reachable by reflection; fields with no matching
            // column keep whatever that constructor assigns.
            Object object = clazz.newInstance() ;
            for(int i=0;i<clazz.getDeclaredFields().length;i++){
                Field field = clazz.getDeclaredFields()[i];
                Object value = null;
                Type elType = field.getType();
                Class<?> primitiveClass = (Class<?>) elType;
                Integer idx = -1;

                // The test is true for Vector itself and for any supertype such as List or Object,
                // so fields of those types never look up a column and stay unset.
                if(!primitiveClass.isAssignableFrom(Vector.class)){
                    // getColumnIndex gives -1 when the row has no such column, which leaves the
                    // field untouched.
                    idx = cursor.getColumnIndex(field.getName());
                }

                if(idx>-1){
                    if (elType.equals(String.class) || elType.equals(Integer.class) || elType.equals(Double.class) || elType.equals(Float.class) || elType.equals(Boolean.class) || primitiveClass.isEnum() ) {
                        if (elType.equals(String.class)) {
                            value = cursor.getString(idx);
                        } else if (elType.equals(Integer.class)) {
                            value = cursor.getInt(idx);
                        } else if (elType.equals(Double.class)) {
                            value = cursor.getDouble(idx);
                        } else if (elType.equals(Float.class)) {
                            value = cursor.getFloat(idx);
                        } else if (elType.equals(Boolean.class)) {
                            // Booleans are stored as integers: 1 reads as true and any other
                            // number as false.
                            value = cursor.getInt(idx)==1;
                        } else if (primitiveClass.isEnum()) {
                            // Enums are stored as text and converted back through
                            // SerializableObject.objectCastingPrimitive.
                            value = SerializableObject.objectCastingPrimitive(elType, cursor.getString(idx));
                        }else{
                            value = null;
                        }
                        // A null read, such as a NULL text column, puts the type's default from
                        // initializeField into the field; value stays null, so the set below is
                        // skipped and that default is kept.
                        if(value == null)
                            initializeField(object, field);
                    }else{
                        // Any other type found as a column gets a fresh empty instance rather than
                        // data from the row; an InstantiationException or IllegalAccessException
                        // here is not caught locally and makes the whole method return null.
                        try { value = primitiveClass.newInstance();
                        } catch (IllegalArgumentException e) {e.printStackTrace();}
                    }
                }

                if(value != null){
                    try {
                        field.set(object, value);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            return  clazz.cast(object);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes one object, or each element of a Vector, through insert. Returns false for null data
     * or a failed insert, and true otherwise, including when database is null and nothing is
     * written.
     */
    public static Boolean saveData(SQLiteDatabase database,Object data){
        String query = null;
        if(data==null) return false;
        Class clazz = data.getClass();
        if(database != null){
            try {
                if(data instanceof  Vector){
                    // The element class comes from SerializableObject's class mapping, looked up
                    // by the Vector's runtime class, and it also names the target table.
                    Class<?> clazzElements = SerializableObject.getClassMappingByName(SerializableObject.getMapeosClases(), clazz);
                    for(int t=0;t<((Vector) data).size();t++){
                        Object obj = clazzElements.cast(((Vector) data).get(t));
                        Log.d(clazzElements.getName(), "Procesando: "+obj.toString());
                        // Stops at the first element whose insert returns -1; elements written
                        // before it stay in the table.
                        if(insert(database,clazzElements.getSimpleName().toUpperCase(), obj)==-1)
                            return false;
                    }

                }else{
                    // For example, an object of class Item is written to table ITEM.
                    String tableName = clazz.getSimpleName().toUpperCase();
                    if(insert(database, tableName, data)!=-1)
                        return true;
                    else return false;
                }
            } catch (Exception e) {
                // Any exception, such as a ClassCastException from an element that is not of the
                // mapped class, ends in false.
                e.printStackTrace();
                Log.e(SerializableObject.class.getName(), "Fallo en el insert: "+ query);
                return false;
            }
        }
        return true;      
    }

    /**
     * Builds and runs one INSERT OR REPLACE for the object's public fields, inherited ones
     * included, into table class_name. Returns 1 when execSQL succeeds and -1 when it throws. The
     * results of the nested inserts made for Vector fields do not change this return value.
     */
    public static int insert(SQLiteDatabase mDb, String class_name,Object object){
        String l_mFields = "";
        String l_mValues = "";

        for(int x=0;x< object.getClass().getFields().length;x++){
            Field field = object.getClass().getFields()[x];
            Type type = field.getType();
            Class<?> primitiveClass = (Class<?>) type;
            Object value = null;
            Object val = "";
            try {
                value = field.get(object);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // Fields holding null are left out of both lists, so the new row gets that column's
            // default value.
            if(value!=null){
                if(value!= null && value instanceof Vector){
                    // Vector fields become rows of their own. Each element goes into the table of
                    // the class mapped for the field's declared type, and these rows are written
                    // before the parent row.
                    Class<?> clazzElements = SerializableObject.getClassMappingByName(SerializableObject.getMapeosClases(), primitiveClass);
                    for(int c=0;c<((Vector) value).size();c++){
                        Object obj = clazzElements.cast(((Vector) value).get(c));
                        insert(mDb, clazzElements.getSimpleName().toUpperCase(), obj);
                    }
                }else if(SerializableObject.isPrimitiveType(primitiveClass)){
                    try {
                        val = field.get(object);
                        // Booleans are written as quoted '1' or '0' and strings are quoted with
                        // each single quote doubled. Other accepted types use their unquoted
                        // toString(), so Integer 5 gives 5 and the text O'Neil gives 'O''Neil'.
                        if (type.equals(Boolean.class)) {
                            if (val == null) {
                                val = "NULL";
                            } else {
                                if ((Boolean) val) {
                                    val = "'"
                                            + "1"
                                            + "'";
                                } else {
                                    val = "'"
                                            + "0"
                                            + "'";
                                }
                            }
                        } else if (type.equals(String.class)) {
                            if (val != null) {
                                val = "'"
                                        + val.toString()
                                        .replaceAll(
                                                "'",
                                                "''")
                                        + "'";
                            } else {
                                val = "NULL";
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                    // A comma goes before every entry but the first. The field name and its value
                    // are appended in the same step, so both lists stay in the same order.
                    l_mFields+= l_mFields!=""?",":"";
                    l_mValues+= l_mValues!=""?",":"";
                    l_mFields+=field.getName();

                    if(val!=null){
                        try {
                            // The value is encoded to UTF-8 and decoded back before it is
                            // appended.
                            byte[] reconstitutedStringBytes = val.toString().getBytes("UTF8");
                            String reconstitutedString = new String(reconstitutedStringBytes, "UTF8");
                            l_mValues+= reconstitutedString;
                        } catch (Exception e) {
                            e.printStackTrace();
                            l_mValues+= "null";
                        }
                    }else l_mValues+=val;
                }else{
                    try {
                        Object subobject = field.get(object);
                        // A nested SerializableObjectDb is not stored itself. Each of its primary
                        // key fields becomes a column named after the nested object's lower-cased
                        // runtime class and the key name, so a Customer with key id gives
                        // customer_id. Other object types are skipped.
                        if(!(subobject instanceof Vector) && SerializableObjectDb.class.isAssignableFrom(subobject.getClass())){
                            String[] pk = SerializableObject.getPrimaryKeyByClass(subobject.getClass());
                            try {
                                for(int i=0;i<pk.length;i++){
                                    String name = subobject.getClass().getSimpleName().toLowerCase()+"_"+pk[i];
                                    Field pid = subobject.getClass().getField(pk[i]);
                                    Type id_type = pid.getType();
                                    Class<?> id_clazz = (Class<?>) id_type;
                                    // Key values are always written as quoted text with single
                                    // quotes doubled.
                                    String id = pid.get(subobject).toString();
                                    l_mFields+= l_mFields!=""?",":"";
                                    l_mValues+= l_mValues!=""?",":"";
                                    l_mFields+=name;
                                    if(id!=null){
                                        try {
                                            byte[] reconstitutedStringBytes = id.toString().getBytes("UTF8");
                                            String reconstitutedString = new String(reconstitutedStringBytes, "UTF8");
                                            l_mValues+= "'"+reconstitutedString.replaceAll("'", "''")+"'";
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            l_mValues+= "null";
                                        }
                                    }else l_mValues+= "null";
                                    System.out.println("aaaaa");
                                }

                            } catch (NoSuchFieldException e) {e.printStackTrace();
                            } catch (Exception e) {e.printStackTrace();}
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        int result = -1;

        try{
            // For an Item with id 5 and name "A" this gives INSERT OR REPLACE INTO ITEM(id,name)
            // VALUES (5,'A'). Column order follows getFields. A row that clashes on a primary or
            // unique key is replaced rather than rejected.
            String sql = "INSERT OR REPLACE INTO "+ class_name +"("+l_mFields+") VALUES ("+l_mValues+")";
            Log.d(object.getClass().getName(), sql);
            mDb.execSQL(sql);
            result = 1;
        } catch (Exception e) {
            // Logs the full statement and the error message, leaving result at -1.
            Log.e(object.getClass().getName(), "Fallo al insertar: "+"INSERT OR REPLACE INTO "+ class_name +"("+l_mFields+") VALUES ("+l_mValues+")");
            Log.e(object.getClass().getName(), e.getMessage());
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Sets one field to a default for its type: an empty string, zero for Integer, Double and
     * Float, false for Boolean, and a new no-argument instance for other types. Enum fields pass
     * the first test but match no inner branch, so they are set to null, as are types whose
     * instance cannot be created.
     */
    public static void initializeField(Object object, Field field) {
        Type type = field.getType();
        Class<?> primitiveClass = (Class<?>) type;
        Object val= null;

        if (type.equals(String.class) || type.equals(Integer.class) || type.equals(Double.class) || type.equals(Float.class) || type.equals(Boolean.class) || primitiveClass.isEnum() ) {
            if (type.equals(String.class)) {
                val = "";
            } else if (type.equals(Integer.class) || type.equals(Double.class) || type.equals(Float.class)) {
                val = SerializableObject.objectCastingPrimitive(type, 0);
            } else if (type.equals(Boolean.class)) {
                val = false;
            }
        } else {
            try {val = primitiveClass.newInstance();} catch (InstantiationException e) {e.printStackTrace();
            } catch (IllegalAccessException e) {e.printStackTrace();}
        }

        try {
            field.set(object, val);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    /**
     * Resets every field declared by the object's own class to its default; inherited fields are
     * not touched, since getDeclaredFields excludes them.
     */
    public static void initialize(Object object) {
        for(int i=0; i<object.getClass().getDeclaredFields().length; i++){
            Field field = object.getClass().getDeclaredFields()[i];
            initializeField(object, field);
        }
    }

}
