/*
 * Deprecated visitor contract with one callback for text content and one for video content.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public interface ContentVisitor {	

	void visitTextContent(SuspendableStream in) throws IOException;
	
	void visitVideoContent(ResourcePool in) throws IOException;

}
