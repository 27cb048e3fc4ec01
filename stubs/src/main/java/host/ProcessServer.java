package host;

import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the process server's part, which can't run here: it lists a toolkit class's methods
 * as the designer does, through java.beans.Introspector, or calls one with text inputs and prints
 * what it returns.
 * Usage: ProcessServer CLASS [METHOD INPUT...]
 */
public class ProcessServer {

	public static void main(String[] args) throws Throwable {
		Class<?> beanClass = Class.forName("com.obnolia.ibpm.kolbantk." + args[0]);
		if (args.length == 1) {
			for (MethodDescriptor md : Introspector.getBeanInfo(beanClass, Object.class).getMethodDescriptors()) {
				StringBuilder line = new StringBuilder(md.getName());
				ParameterDescriptor[] params = md.getParameterDescriptors();
				if (params != null) {
					line.append(" (");
					for (int i = 0; i < params.length; i++) {
						line.append(i == 0 ? "" : ", ").append(params[i].getDisplayName());
					}
					line.append(")");
				}
				System.out.println(line);
			}
			return;
		}
		int count = args.length - 2;
		for (Method method : beanClass.getMethods()) {
			if (!method.getName().equals(args[1]) || method.getParameterCount() != count) {
				continue;
			}
			Class<?>[] types = method.getParameterTypes();
			Object[] inputs = new Object[count];
			for (int i = 0; i < count; i++) {
				inputs[i] = toParameter(types[i], args[i + 2]);
			}
			Object target = Modifier.isStatic(method.getModifiers()) ? null : beanClass.newInstance();
			Object result;
			try {
				result = method.invoke(target, inputs);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
			System.out.println(result instanceof byte[] ? new String((byte[])result) : result);
			return;
		}
		System.out.println("No method " + args[1] + " with " + count + " inputs in " + beanClass.getName());
	}

	private static Object toParameter(Class<?> type, String input) {
		if (type == byte[].class) {
			return input.getBytes();
		}
		if (Map.class.isAssignableFrom(type)) {
			Map<String, String> map = new HashMap<String, String>();
			for (String pair : input.split("&")) {
				if (!pair.isEmpty()) {
					String[] nameValue = pair.split("=", 2);
					map.put(nameValue[0], nameValue.length > 1 ? nameValue[1] : "");
				}
			}
			return map;
		}
		return input;
	}
}
