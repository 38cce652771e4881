package com.welvevio;

import java.lang.reflect.Field;

public class RessourceWrapper {
	private static String packageName;
	
	// Looks up a resource id in the app's R class by reflection; 0 if not found
	public static int getId(String type, String ressource) {
		Class<?> res;
        int id = 0;
        try {
          // Nested R classes are named with a dollar sign, so type "id" reads <package>.R$id.
          res = Class.forName(packageName + ".R$" + type);
          Field field = res.getField(ressource);
          // Resource ids are static fields, so the argument to getInt is ignored.
          id = field.getInt(field);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
        return id;
	}
	
	/**
	 * Must run before getId, which otherwise looks up a class under a null package name.
	 */
	public static void init(String packagename) {
		packageName = packagename;
	}
}
