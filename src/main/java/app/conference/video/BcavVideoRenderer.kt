/*
 * Decodes H.264 packets whose NAL units carry 4-byte big-endian length prefixes, rewriting each
 * prefix in place into a 00 00 00 01 start code before passing the bytes to a MediaCodec that
 * renders to the inherited surface. A keyframe packet starts with SPS and PPS units, which become
 * the decoder's csd-0 config. The decoder is rebuilt whenever those bytes or the packet's rotation
 * differ from the cached values. Delta frames are dropped until a decoder is configured. The
 * surface, codec, codecConfigured, batch flags, bufferInfo and release() are inherited state
 * shared with BaseVideoRenderer.
 */
package app.conference.video

import android.media.MediaCodec
import android.media.MediaFormat
import timber.log.Timber as Logger
import kotlinx.coroutines.CoroutineScope
import java.nio.ByteBuffer
import java.nio.ByteOrder

class BcavVideoRenderer(index: Int, scope: CoroutineScope) : BaseVideoRenderer(index, scope) {
    /**
     * Holds the SPS+PPS bytes, with start codes, that the current decoder was configured with.
     * When it is empty, the next keyframe always triggers reconfiguration.
     */
    private var spsPpsCache: ByteArray = ByteArray(0)
    private var rotation: Rotation = Rotation.ROTATION_0
    /**
     * One format object is reused, and csd-0 and rotation are overwritten on each reconfiguration.
     */
    val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, PresetSizes.resolution.width, PresetSizes.resolution.height)

    override suspend fun decodePacket(encoderEvent: EncoderEvent) {
        val surface = surface ?: return
        var frameOffset: Int
        val packetSize: Int
        val data: ByteArray

        when (encoderEvent) {
            is EncoderEvent.Packet -> {
                data = encoderEvent.data
                packetSize = data.size
                if (encoderEvent.keyframe) {
                    // Length of the SPS. For example, if SPS is 20 and PPS is 8, the SPS occupies
                    // bytes 4..23, the PPS prefix sits at 24, and spsPpsSize = 24 + 8 + 4 = 36,
                    // which is where frame data starts.
                    val offset = getDataSize(data, 0)
                    if (offset > 0) {
                        if (offset > 100) {
                            Logger.i("Huge sps size %d. Ignoring", offset)
                            frameOffset = -1
                        } else {
                            // Overwriting the prefix destroys the stored length, so every offset
                            // is computed before this call. The packet array itself is modified.
                            writeStartCode(data, 0)
                            val nextPacketOffset = 0 + offset + 4
                            val offset2 = getDataSize(data, nextPacketOffset)
                            if (offset2 > 0) {
                                if (offset2 > 100 || nextPacketOffset + offset2 + 4 > packetSize) {
                                    Logger.i("Huge pps size %d. Ignoring", offset2)
                                    frameOffset = -1
                                } else {
                                    writeStartCode(data, nextPacketOffset)
                                    val spsPpsSize = nextPacketOffset + offset2 + 4
                                    frameOffset = spsPpsSize
                                    val spsPps = data.copyOfRange(0, spsPpsSize)
                                    val newRotation = encoderEvent.rotation
                                    // Reconfigures only on a change, so repeated keyframes with
                                    // the same config reuse the running decoder.
                                    if (newRotation != rotation || !spsPps.contentEquals(spsPpsCache)) {
                                        Logger.e("New config packet and/or rotation: %s, %s", spsPpsCache.contentToString(), rotation)
                                        format.setByteBuffer("csd-0", ByteBuffer.wrap(spsPps))
                                        format.setInteger(MediaFormat.KEY_ROTATION, when (newRotation) {
                                            Rotation.ROTATION_0 -> 0
                                            Rotation.ROTATION_90 -> 90
                                            Rotation.ROTATION_180 -> 180
                                            Rotation.ROTATION_270 -> 270
                                        })

                                        // Failures releasing the old codec are ignored so that the
                                        // new decoder can still be created.
                                        if (codecConfigured.get()) {
                                            try {
                                                codec?.release()
                                            } catch (e: Exception) {
                                            }
                                        }
                                        try {
                                            val decoder: MediaCodec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC).apply {
                                                configure(format, surface, null, 0)
                                                start()
                                            }

                                            codec = decoder
                                            spsPpsCache = spsPps
                                            rotation = newRotation
                                            codecConfigured.set(true)
                                        } catch (e: Exception) {
                                            // A negative frame offset makes the later check return
                                            // before anything is queued.
                                            frameOffset = -1
                                        }
                                    }
                                }
                            } else {
                                frameOffset = -1
                            }
                        }
                    } else {
                        frameOffset = -1
                    }
                } else {
                    // Delta frames cannot be decoded before a keyframe has configured the codec,
                    // so they are dropped.
                    if (!codecConfigured.get()) {
                        if (!codecConfigured.get()) {
                            Logger.i("not configured, waiting for keyframe")
                        } else {
                            Logger.i("Unknown state")
                        }
                        return
                    } else {
                        // A delta frame has no config prefix, so its NAL units start at byte 0.
                        frameOffset = 0
                    }
                }
            }
            is EncoderEvent.Idle -> {
                release()
                return
            }
            else -> {
                Logger.i("Shouldn't be this frame here")
                return
            }
        }

        val codec = codec ?: return
        if (frameOffset < 0) {
            Logger.i("configure failed!")
            return
        }
        // This is true for a keyframe packet that holds only SPS and PPS, since it has no frame
        // data left to queue.
        if (frameOffset >= packetSize) {
            Logger.i("frameOffset same or bigger than packet, probably configure packet (frameOffset=$frameOffset, packetSize=$packetSize). Ignoring!")
            return
        }

        if (!codecConfigured.get()) return

        try {
            // Fill as much data of input stream as possible
            val inputBufferId = codec.dequeueInputBuffer(100000L)
            // A negative id means no input buffer became free within the 100 ms timeout, and the
            // packet is dropped.
            val inputBuffer = if (inputBufferId < 0) null else codec.getInputBuffer(inputBufferId)
            inputBuffer ?: return
            // Only when both flags are set is the packet queued. Otherwise an empty end-of-stream
            // buffer is sent and the codec is released further down.
            val shouldFlush = batchMode.get() && batchReady.get()
            var ok = false
            if (shouldFlush) {
                var offset = frameOffset
                var batchCount = 0
                var totalSize = 0
                // Walks each length-prefixed NAL unit. For example, with a 50-byte packet and a
                // first unit length of 10, 14 bytes are copied and offset moves to 14. A -1, zero
                // or oversized length stops the walk.
                while (offset < packetSize) {
                    val packetDataSize = getDataSize(data, offset)
                    if (packetDataSize != -1) {
                        if (packetDataSize > 0) {
                            if (packetDataSize <= packetSize - offset - 4) {
                                val fullPacketSize = packetDataSize + 4
                                writeStartCode(data, offset)
                                // The buffer is cleared only before the first unit, so the
                                // following units are appended after it.
                                if (batchCount == 0)
                                    inputBuffer.clear()
                                ok = true
                                inputBuffer.put(data, offset, fullPacketSize)

                                totalSize += fullPacketSize
                                batchCount++
                                offset += fullPacketSize
                                continue
                            } else {
                                Logger.i("Offset and packetDataSize are bigger than frame (offset=%d, packetDataSize=%d, packetFullSize=%d)",
                                        offset, packetDataSize, packetSize)
                            }
                        } else {
                            Logger.i("Packet datasize invalid %d", packetDataSize)
                        }
                    }
                    // On any bad unit, ok is false and a zero-length buffer is queued, discarding
                    // units already copied.
                    ok = false
                    break
                }
                if (ok)
                    // Presentation time is the current monotonic clock in microseconds.
                    codec.queueInputBuffer(inputBufferId, 0, totalSize, System.nanoTime() / 1000, 0)
                else
                    codec.queueInputBuffer(inputBufferId, 0, 0, System.nanoTime() / 1000, 0)
            } else {
                ok = true
                codec.queueInputBuffer(inputBufferId, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
            }

            // Render decoded output to the surface
            if (ok) {
                // At most one output buffer is handled per packet, waiting up to 10 ms.
                val outputBufferId = codec.dequeueOutputBuffer(bufferInfo, 10000L)
                when {
                    outputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> onOutputFormat(codec.outputFormat)
                    outputBufferId >= 0 -> {
                        // Passing true renders this buffer onto the configured surface.
                        codec.releaseOutputBuffer(outputBufferId, true)
                        // On end of stream the codec is flushed and the method returns, which
                        // skips the release below.
                        if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                            codec.flush()
                            return
                        }
                    }
                }
            }

            // In non-batch mode, the end-of-stream buffer was queued above, so the codec is
            // released here.
            if (!shouldFlush)
                release()
        } catch (e: Exception) {
        }
    }

    /**
     * Reads the 4-byte big-endian length at offset. It returns -1 unless at least one byte follows
     * the prefix, so for an 8-byte array an offset of 4 gives -1.
     */
    private fun getDataSize(data: ByteArray, offset: Int): Int {
        return if (offset + 4 < data.size) {
            ByteBuffer.wrap(data, offset, 4).order(ByteOrder.BIG_ENDIAN).int
        } else {
            Logger.i("Invalid params in getDataSize (offset=%d, packetSize=%d)", offset, data.size)
            -1
        }
    }

    /**
     * Emptying the cache forces the next keyframe to rebuild the decoder, because any real SPS+PPS
     * differs from it.
     */
    override fun reset() {
        spsPpsCache = ByteArray(0)
    }

    /**
     * The caller must make sure offset..offset+3 lies inside data. Callers reach this only after
     * getDataSize has confirmed that.
     */
    private fun writeStartCode(data: ByteArray, offset: Int) {
        data[offset] = 0
        data[offset + 1] = 0
        data[offset + 2] = 0
        data[offset + 3] = 1
    }
}
