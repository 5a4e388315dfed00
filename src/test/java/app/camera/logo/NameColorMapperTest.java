package app.camera.logo;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Avatar colours of participants and contacts: picked from the palette by the name's char-code sum. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NameColorMapperTest {

    @Test
    public void nameIndexesPaletteByCharSumModuloSize() {
        NameColorMapper mapper = NameColorMapper.INSTANCE;
        // 'a' + 'b' = 195, 195 % 12 = 3
        assertEquals(Palette.colors.get(3).intValue(), mapper.colorFor("ab"));
        // a name seen before keeps its colour; another name with the same sum shares it
        assertEquals(mapper.colorFor("ab"), mapper.colorFor("ab"));
        assertEquals(mapper.colorFor("ab"), mapper.colorFor("ba"));
    }

    @Test
    public void emptyOrMissingNameGetsTheFallbackGrey() {
        assertEquals(0xFFCCCCCC, NameColorMapper.INSTANCE.colorFor(""));
        assertEquals(0xFFCCCCCC, NameColorMapper.INSTANCE.colorFor(null));
    }
}
