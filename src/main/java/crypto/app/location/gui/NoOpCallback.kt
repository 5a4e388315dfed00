package crypto.app.location.gui

import d1.n.b.n.w

/**
 * Both callbacks ignore their input. Use this where a w is required but no reaction is needed.
 */
class NoOpCallback : w {
    override fun b(height: Int) {
    }

    override fun a() {
    }
}
