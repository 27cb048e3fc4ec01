/*
 * Gives the Introspector one method descriptor for ReadExcel. The Introspector finds this class
 * through the BeanInfo naming convention, and main is left out of what it reports.
 */
package com.obnolia.ibpm.kolbantk;

import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Describes the read method of ReadExcel and labels its one parameter "Base64 Excel Data".
 */
public class ReadExcelBeanInfo extends SimpleBeanInfo {
	private Class beanClass = com.obnolia.ibpm.kolbantk.ReadExcel.class;
	
	@Override
	public MethodDescriptor[] getMethodDescriptors() {
		try {
			// The lookup is by the exact read(String) signature, so a signature change throws here
			// and the catch returns the default instead.
			Method method = beanClass.getMethod("read", new Class[]{String.class});
			if (method == null) {
				System.out.println("Unable to find method.");
				return null;
			}
			ArrayList<ParameterDescriptor> al = new ArrayList<ParameterDescriptor>();
			ParameterDescriptor param;
			param = new ParameterDescriptor();
			param.setShortDescription("Base64 Excel Data");
			param.setDisplayName("Base64 Excel Data");
			al.add(param);
			MethodDescriptor methodDescriptor = new MethodDescriptor(method, al.toArray(new ParameterDescriptor[0]));
			return new MethodDescriptor[]{methodDescriptor};
		} // End try
		catch (Exception e) {
			e.printStackTrace();
			// The SimpleBeanInfo default is null, which makes the Introspector reflect over
			// ReadExcel itself.
			return super.getMethodDescriptors();
		}
	}
}
