/*
 * Walks every int field of each nested R class by reflection and checks that the hand-written id
 * and name agree with what the resource table gives for the same type and name.
 */
package bom.game.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** Each R field whose resource the app defines names that very resource in the compiled resources. */
    @Test
    public void handWrittenRMatchesCompiledResources() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int defined = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() != int.class) continue;
                String name = field.getName();
                int id = res.getIdentifier(name, type.getSimpleName(), "bom.game.tools");
                // Java fields hold underscores where resource names hold dots, as in styles, so a
                // miss is retried with each underscore turned into a dot: a field Theme_App is
                // looked up as Theme.App.
                if (id == 0) id = res.getIdentifier(name.replace('_', '.'), type.getSimpleName(), "bom.game.tools");
                // A field that has no matching resource is skipped, not failed.
                if (id == 0) continue;
                assertEquals(field.toString(), id, field.getInt(null));
                assertEquals(field.toString(), name, res.getResourceEntryName(id).replace('.', '_'));
                defined++;
            }
        }
        // The count keeps the loop from passing without checking anything, for example if every
        // lookup returned 0 and every field was skipped.
        assertTrue(String.valueOf(defined), defined > 100);
    }
}
