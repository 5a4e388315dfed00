package crypto.app.location.gui

import d1.j.a.c.e.f_2
import d1.j.a.c.h.e

object LocationStatesHandler : e<d1.j.a.c.e.e> {
    override fun a(result: d1.j.a.c.e.e) {
        // The cast requires result.a to be an f_2. Any other type throws ClassCastException.
        if ((result.a as f_2).g.run { f || i_3 }) {
        } else {
        }
    }
}
