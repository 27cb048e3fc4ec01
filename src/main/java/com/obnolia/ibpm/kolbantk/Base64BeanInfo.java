/*
 * Supplies JavaBeans metadata for Base64, so introspection reports only the String-to-String
 * decode and encode methods, each with a readable label on its one parameter. The Introspector
 * pairs this class with Base64 through the BeanInfo class-name convention and calls
 * getMethodDescriptors. On any failure it gets SimpleBeanInfo's default instead.
 */
package com.obnolia.ibpm.kolbantk;

import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class Base64BeanInfo extends SimpleBeanInfo {
	private Class beanClass = com.obnolia.ibpm.kolbantk.Base64.class;
	
	@Override
	public MethodDescriptor[] getMethodDescriptors() {
		try {
			// getMethod matches on the exact name and parameter types, so renaming either method
			// or changing its signature throws NoSuchMethodException, which the catch below
			// handles.
			Method method = beanClass.getMethod("decodeToString", new Class[]{String.class});
			if (method == null) {
				System.out.println("Unable to find method.");
				return null;
			}
			ArrayList<ParameterDescriptor> al = new ArrayList<ParameterDescriptor>();
			ParameterDescriptor param;
			param = new ParameterDescriptor();
			param.setShortDescription("Encoded String");
			param.setDisplayName("Encoded String");
			al.add(param);
			MethodDescriptor methodDescriptor_decodeToString = new MethodDescriptor(method, al.toArray(new ParameterDescriptor[0]));
			
			method = beanClass.getMethod("encodeStringToBase64", new Class[]{String.class});
			if (method == null) {
				System.out.println("Unable to find method.");
				return null;
			}
			
			al = new ArrayList<ParameterDescriptor>();
			param = new ParameterDescriptor();
			param.setShortDescription("Plain String");
			param.setDisplayName("Plain String");
			al.add(param);
			MethodDescriptor methodDescriptor_encodeStringToBase64 = new MethodDescriptor(method, al.toArray(new ParameterDescriptor[0]));
			// decodeToBinary and encodeToBase64 are public too, but they are left out of the
			// returned descriptors.
			return new MethodDescriptor[]{methodDescriptor_decodeToString, methodDescriptor_encodeStringToBase64};
		} // End try
		catch (Exception e) {
			e.printStackTrace();
			// SimpleBeanInfo returns null here, which makes the Introspector fall back to plain
			// reflection over Base64.
			return super.getMethodDescriptors();
		}
	}
}
