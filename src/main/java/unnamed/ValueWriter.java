/*
 * Write overloads for ints, longs, a typed name and a file.
 */
package unnamed;

import java.io.File;

public interface ValueWriter {
	public void write(int val);

	public void write(long val);

	public void write(int type, String name);

	public void write(File file);
}
