/*
 * Finds the top-level classes of a package at run time. It asks the context class loader for every
 * resource at the package path and collects entry names from jars or plain folders. It then loads
 * each name that ends in .class and has no '$' through Class.forName. Any exception is printed,
 * and the classes loaded up to that point are returned, so callers can get a partial list instead
 * of an error.
 */
package org.obrarix.util;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;

/**
 * Lists the top-level classes of a package, from a classes folder or from the jar.
 */
public final class PackageClassFinder {
	@SuppressWarnings("rawtypes")
	public static List<Class> getClasses(String pkg) {
		List<Class> classes = new ArrayList<Class>();
		String path = pkg.replace('.', '/');
		List<String> names = new ArrayList<String>();
		try {
			Enumeration<URL> urls = Thread.currentThread().getContextClassLoader().getResources(path);
			while (urls.hasMoreElements()) {
				URL url = urls.nextElement();
				if (url.getProtocol().equals("jar")) {
					Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
					while (entries.hasMoreElements()) {
						String name = entries.nextElement().getName();
						// Keeps only direct children of the package. For path org/x,
						// "org/x/A.class" passes, while "org/x/sub/B.class" has another slash
						// after the prefix and is skipped.
						if (name.startsWith(path + "/") && name.indexOf('/', path.length() + 1) < 0)
							names.add(name.substring(path.length() + 1));
					}
				} else {
					String[] files = new File(URLDecoder.decode(url.getFile(), StandardCharsets.UTF_8)).list();
					for (String name : files != null ? files : new String[0])
						names.add(name);
				}
			}
			for (String name : names) {
				if (name.endsWith(".class") && name.indexOf('$') < 0)
					classes.add(Class.forName(pkg + "." + name.substring(0, name.length() - 6)));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return classes;
	}
}
