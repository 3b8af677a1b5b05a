/*
 * Checks that DynamicResourceDto derives its type and inject line from the content type in any
 * letter case, and gives no inject line for a type it does not map.
 */
package si.garratia.tws.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DynamicResourceDtoTest {

    @Test
    fun contentTypeInAnyCaseGivesTypeAndInjectLine() {
        val css = DynamicResourceDto("https://cdn.test/a.css", "Text/CSS")
        assertEquals(ModifierInjectionType.CSS, css.type)
        assertEquals("""<link rel="stylesheet" href="https://cdn.test/a.css">""", css.inject)

        val js = DynamicResourceDto("https://cdn.test/a.js", "TEXT/JavaScript")
        assertEquals(ModifierInjectionType.JAVASCRIPT, js.type)
        assertEquals("""<script src="https://cdn.test/a.js" type="text/javascript"></script>""", js.inject)

        // A content type other than CSS or JavaScript maps to UNKNOWN, and its inject stays null.
        val other = DynamicResourceDto("https://cdn.test/a.png", "image/png")
        assertEquals(ModifierInjectionType.UNKNOWN, other.type)
        assertNull(other.inject)
    }
}
