/*
 * Three camera states: off, the front camera or the back camera.
 */
package app.conference

enum class CameraMode { OFF, FRONT, BACK }
