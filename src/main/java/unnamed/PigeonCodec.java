/*
 * The list shapes pigeon answers with.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PigeonCodec {
    public static List listOf(Object... items) {
        return new ArrayList(Arrays.asList(items));
    }
}
