/*
 * Abstract base that keeps the DecodeOptions passed to its constructor.
 */
package unnamed;

public abstract class ZipModelHolder {
	public DecodeOptions model;
	public ZipModelHolder(DecodeOptions model) {
		this.model = model;
	}
}
