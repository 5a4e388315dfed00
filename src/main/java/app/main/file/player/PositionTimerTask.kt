package app.main.file.player

import java.util.TimerTask

/** Runs once a second while the video plays: the shown position moves on by one second. */
class PositionTimerTask(private val viewModel: PlayerViewModel) : TimerTask() {
    override fun run() {
        val current = viewModel.position.value ?: 0L
        viewModel.position.postValue(viewModel.clampPosition(current + 1000L))
    }
}
