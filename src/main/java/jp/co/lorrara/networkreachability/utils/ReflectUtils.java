/*
 * Reads a field or calls a method by name through reflection, lifting access checks. The result is
 * returned only if it is an instance of the requested type, and any failure is printed and turned
 * into null.
 */
package jp.co.lorrara.networkreachability.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * リフレクション関連のユーティリティクラス
 *
 */
public abstract class ReflectUtils {

    /**
     * オブジェクトからフィールド値を取得する
     * @param type フィールドの型
     * @param clazz フィールドが定義されているクラス情報
     * @param name フィールド名
     * @param target フィールドを保持しているオブジェクト
     * @return フィールド値(取得に失敗した場合nullを戻す)
     */
    public static Object getFieldValue(Class type, Class clazz, String name, Object target) {
        // A null target returns null at once, even for a static field.
        if (target == null) {
            return null;
        }
        try {
            // Only fields declared by clazz itself are searched, not inherited ones, and the first
            // name match decides.
            Field[] declaredFields = clazz.getDeclaredFields();
            for (Field declaredField : declaredFields) {
                if (declaredField.getName().equals(name)) {
                    declaredField.setAccessible(true);
                    Object value = declaredField.get(target);
                    // A null value or one of another type yields null, the same as a missing
                    // field.
                    if (type.isInstance(value)) {
                        return type.cast(value);
                    }
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * オブジェクトのメソッド実行を行う
     * @param type メソッド戻り値の型
     * @param clazz メソッドが定義されているクラス情報
     * @param name メソッド名
     * @param target メソッドを保持しているオブジェクト
     * @param args 引数
     * @return メソッド戻り値
     */
    public static Object invokeMethod(Class type, Class clazz, String name, Object target, Object... args) {
        if (target == null) {
            return null;
        }
        try {
            // The first declared method with a matching name is invoked whatever its parameters;
            // if args do not fit it, invoke throws and the result is null.
            Method[] allMethods = clazz.getDeclaredMethods();
            for (Method method : allMethods) {
                if (method.getName().equals(name)) {
                    method.setAccessible(true);
                    Object value = method.invoke(target, args);
                    if (type.isInstance(value)) {
                        return type.cast(value);
                    }
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
