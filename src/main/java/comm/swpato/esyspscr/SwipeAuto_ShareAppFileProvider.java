/*
 * Subclasses the AndroidX FileProvider with an empty body, so it inherits all its behaviour.
 */
package comm.swpato.esyspscr;

import androidx.core.content.FileProvider;

public class SwipeAuto_ShareAppFileProvider extends FileProvider {
}
