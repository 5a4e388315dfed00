/*
 * Runs one of four drawing-page actions chosen by kind: clear (0), undo (1), redo (2) or toggle
 * the color selector (3). Undo and redo move the newest entry between the draw view's ordered
 * paths and undonePaths maps. Clear stashes the whole paths map in savedPaths so that a later undo
 * can bring it back. Each change to the maps ends with invalidate so the view redraws.
 */
package unnamed

import app.camera.preview.ImageDrawPage

class UndoRedoAction(private val kind: Int, private val target: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val drawView = (target as ImageDrawPage).drawView
                // A copy is taken because paths is cleared two lines below, which would otherwise
                // empty the saved drawing too.
                drawView.savedPaths = LinkedHashMap(drawView.paths)
                drawView.currentPath.reset()
                drawView.paths.clear()
                drawView.invalidate()
            }
            1 -> {
                val drawView = (target as ImageDrawPage).drawView
                when {
                    // An undo right after a clear restores the whole saved drawing in one step
                    // instead of removing a single path.
                    drawView.paths.isEmpty() && drawView.savedPaths.isNotEmpty() -> {
                        drawView.paths = LinkedHashMap(drawView.savedPaths)
                        drawView.savedPaths.clear()
                        drawView.invalidate()
                    }
                    drawView.paths.isNotEmpty() -> {
                        val lastPathOptions = drawView.paths.values.lastOrNull()
                        val lastPath = drawView.paths.keys.lastOrNull()
                        drawView.paths.remove(lastPath)
                        if (lastPathOptions != null && lastPath != null) {
                            drawView.undonePaths[lastPath] = lastPathOptions
                        }
                        drawView.invalidate()
                    }
                }
            }
            2 -> {
                val drawView = (target as ImageDrawPage).drawView
                if (drawView.undonePaths.keys.isNotEmpty()) {
                    val undonePath = drawView.undonePaths.keys.last()
                    val undonePathOptions = drawView.undonePaths.values.last()
                    drawView.paths[undonePath] = undonePathOptions
                    drawView.undonePaths.remove(undonePath)
                    drawView.invalidate()
                }
            }
            3 -> {
                ImageDrawPage.toggleColorSelector(target as ImageDrawPage)
            }
            else -> throw NullPointerException()
        }
    }
}
