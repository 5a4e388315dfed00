/*
 * Observes a FeatureCollection and pushes it into the Mapbox style of the owning LocationFragment.
 * On the first delivery for a style it creates a clustered GeoJSON source and its layers; after
 * that it only replaces the data. Pins go to the "pins" source through the fragment's
 * pinPresenter, and live positions go to the "locations" source through livePresenter. The pins
 * path also treats viewModel.selectedEpoch as a one-shot request to center on a feature. In the
 * second-step view, the live path refreshes the users list. A missing presenter, map or style ends
 * a delivery without changes, and nothing is kept for later.
 */
package crypto.app.location.gui

import android.graphics.Color
import app.auth.session.NativeBridge
import app.location.LocationUserData
import app.location.gui.LocationIdHandler
import app.core.FileUtils.dpToPxInt
import app.camera.logo.ThumbnailUtils2
import app.core.hideView
import app.core.showView
import androidx.lifecycle.Observer
import com.biokoda.biocoded.R
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import okio.ByteString.Companion.decodeBase64
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions
import okio.ByteString

// kind 0 updates the live locations source, kind 1 the pins source
class MapSourceUpdater<T>(private val kind: Int, private val owner: Any) : Observer<T> {
    override fun onChanged(t: T) {
        when (kind) {
            1 -> {
                // The observed value must be a FeatureCollection, and the owner must be a
                // LocationFragment; any other type fails its cast at runtime.
                val sources = t as FeatureCollection
                // In this mode every unclustered pin uses the same fixed "pin" and "icon" images.
                // The other branch takes a per-feature image from viewModel.pinIcons.
                if (NativeBridge.baseBuildConfig.isUsingAsSecondPinsMapLayer) {
                    // Each missing piece (presenter, map or loaded style) ends this delivery
                    // silently; the collection is not retained, so only the next emission reaches
                    // the map.
                    val handler = (owner as LocationFragment).pinPresenter ?: return
                    val mb = handler.locationFragment.mapboxMap ?: return
                    val style = mb.style ?: return
                    val src = style.getSource("pins") as GeoJsonSource?
                    val context = handler.locationFragment.context
                    // Both markers are rendered from vector drawables on every delivery: the pin
                    // at 46dp square and the icon at 24dp square, converted to pixels for the
                    // current context.
                    val pinMarker = ThumbnailUtils2.drawableToBitmap(context, R.drawable.crypto_securepim_pin, dpToPxInt(46, handler.locationFragment.requireContext()), dpToPxInt(46, handler.locationFragment.requireContext()))
                    style.addImage("pin", pinMarker, false)
                    val iconMarker = ThumbnailUtils2.drawableToBitmap(context, R.drawable.crypto_pin_icon_vector, dpToPxInt(24, handler.locationFragment.requireContext()), dpToPxInt(24, handler.locationFragment.requireContext()))
                    style.addImage("icon", iconMarker, false)
                    // The source and its layers are created only on the first delivery for this
                    // style, since they would clash under the same ids; later deliveries just swap
                    // the GeoJSON.
                    if (src == null) {
                        // Clustering runs up to zoom 14 with radius 50, and above that zoom every
                        // pin is drawn on its own. Clustered features carry a point_count
                        // property, which the filters below use to split the layers.
                        style.addSource(GeoJsonSource("pins", sources, GeoJsonOptions().apply { withCluster(true); withClusterMaxZoom(14); withClusterRadius(50) }))
                        val unclusteredFilter = Expression.not(Expression.has("point_count"))
                        val clusteredFilter = Expression.has("point_count")
                        val layer = SymbolLayer("pins-unclustered-points", "pins").withProperties(PropertyFactory.iconImage("pin"), PropertyFactory.iconAllowOverlap(true)).withFilter(unclusteredFilter)
                        style.addLayer(layer)
                        // The icon layer is added after the pin layer, so it draws on top of it;
                        // both allow overlap, so nearby pins are not dropped by collision.
                        val iconLayer = SymbolLayer("pins-icon", "pins").withProperties(PropertyFactory.iconImage("icon"), PropertyFactory.iconAllowOverlap(true)).withFilter(unclusteredFilter)
                        style.addLayer(iconLayer)
                        // Cluster circles are coloured by a step on point_count: below 3 #7F8C8D,
                        // 3 to 4 #E67E22, 5 to 9 #E74C3C, and 10 and up #8E44AD. For example, a
                        // cluster of 4 pins falls in the stop at 3 and gets #E67E22.
                        style.addLayer(CircleLayer("pins-clustered", "pins").withProperties(PropertyFactory.circleRadius(24.0f), PropertyFactory.circleColor(Expression.step(Expression.get("point_count"), Expression.color(Color.parseColor("#7F8C8D")), Expression.stop(2, Expression.color(Color.parseColor("#7F8C8D"))), Expression.stop(3, Expression.color(Color.parseColor("#E67E22"))), Expression.stop(5, Expression.color(Color.parseColor("#E74C3C"))), Expression.stop(10, Expression.color(Color.parseColor("#8E44AD")))))).withFilter(clusteredFilter))
                        // The {point_count} token makes each cluster show how many pins it holds,
                        // in white over the circle.
                        style.addLayer(SymbolLayer("pins-count", "pins").withProperties(PropertyFactory.textField("{point_count}"), PropertyFactory.textSize(16.0f), PropertyFactory.textColor(Color.WHITE), PropertyFactory.textFont(arrayOf("Klokantech Noto Sans Italic")), PropertyFactory.iconAllowOverlap(true)).withFilter(clusteredFilter))
                    } else {
                        src.setGeoJson(sources)
                    }
                    // A selectedEpoch of -1 means no pin is pending; any other value is used as an
                    // index into the feature list, so it must lie within its bounds.
                    if (handler.viewModel.selectedEpoch != -1) {
                        val feature = sources.features()?.get(handler.viewModel.selectedEpoch)
                        if (feature != null && feature.properties() != null) {
                            val location = feature.geometry() as? Point
                            if (location != null) {
                                handler.locationFragment.centerOnLocation(LatLng(location.latitude(), location.longitude()))
                            }
                        }
                        // Resetting to -1 makes the centering one-shot, so later emissions of the
                        // collection do not move the camera again.
                        handler.viewModel.selectedEpoch = -1
                    } else {
                        // With no pending selection, auto-show tracking is dropped from the
                        // fragment's tracking states.
                        handler.locationFragment.trackingStates.remove(LocationFragment.TrackingState.TRACKING_PIN_AUTO_SHOW)
                    }
                } else {
                    val handler = (owner as LocationFragment).pinPresenter ?: return
                    // Images are registered under their map keys before the layer is built,
                    // because the unclustered layer looks up each feature's image by its icon
                    // property.
                    val imgs = (owner as LocationFragment).viewModel.pinIcons
                    val mb = handler.locationFragment.mapboxMap ?: return
                    val style = mb.style ?: return
                    val src = style.getSource("pins") as GeoJsonSource?
                    imgs.forEach { (id, marker) ->
                        style.addImage(id, marker, false)
                    }
                    if (src == null) {
                        style.addSource(GeoJsonSource("pins", sources, GeoJsonOptions().apply { withCluster(true); withClusterMaxZoom(14); withClusterRadius(50) }))
                        val unclusteredFilter = Expression.not(Expression.has("point_count"))
                        val clusteredFilter = Expression.has("point_count")
                        // The {icon} token reads the image name from each feature's icon property,
                        // so a feature is drawn only when that value matches a key registered from
                        // pinIcons.
                        val layer = SymbolLayer("pins-unclustered-points", "pins").withProperties(PropertyFactory.iconImage("{icon}")).withFilter(unclusteredFilter)
                        style.addLayer(layer)
                        style.addLayer(CircleLayer("pins-clustered", "pins").withProperties(PropertyFactory.circleRadius(24.0f), PropertyFactory.circleColor(Expression.step(Expression.get("point_count"), Expression.color(Color.parseColor("#7F8C8D")), Expression.stop(2, Expression.color(Color.parseColor("#7F8C8D"))), Expression.stop(3, Expression.color(Color.parseColor("#E67E22"))), Expression.stop(5, Expression.color(Color.parseColor("#E74C3C"))), Expression.stop(10, Expression.color(Color.parseColor("#8E44AD")))))).withFilter(clusteredFilter))
                        style.addLayer(SymbolLayer("pins-count", "pins").withProperties(PropertyFactory.textField("{point_count}"), PropertyFactory.textSize(16.0f), PropertyFactory.textColor(Color.WHITE), PropertyFactory.textFont(arrayOf("Klokantech Noto Sans Italic")), PropertyFactory.iconAllowOverlap(true)).withFilter(clusteredFilter))
                    } else {
                        src.setGeoJson(sources)
                    }
                    if (handler.viewModel.selectedEpoch != -1) {
                        val feature = sources.features()?.get(handler.viewModel.selectedEpoch)
                        if (feature != null && feature.properties() != null) {
                            // Defaults apply for any property the feature lacks: empty strings,
                            // epoch 0 and a null message id.
                            var icon = ""
                            var comment = ""
                            var name: String? = ""
                            var epoch = 0
                            var messageId: String? = null
                            feature.properties()?.let {
                                // Only these five keys are picked up; any other property is
                                // ignored.
                                it.entrySet().forEach {
                                    if (it.key == "icon") {
                                        icon = it.value.asString
                                    } else if (it.key == "comment") {
                                        comment = it.value.asString
                                    } else if (it.key == "contact_full_name") {
                                        name = it.value.asString
                                    } else if (it.key == "epoch") {
                                        epoch = it.value.asInt
                                    } else if (it.key == "message_id") {
                                        messageId = it.value.asString
                                    }
                                }
                            }

                            // A feature whose geometry is not a Point ends the delivery here,
                            // before the camera moves or the popup opens.
                            val location = feature.geometry() as? Point ?: return
                            handler.locationFragment.centerOnLocation(LatLng(location.latitude(), location.longitude()))
                            if (!NativeBridge.baseBuildConfig.isUsingAsSecondPinsMapLayer) {
                                // The icon property is decoded from base64 into image bytes for
                                // the popup; text that is not valid base64 gives ByteString.EMPTY
                                // instead.
                                handler.popups.showPinInfo(icon.decodeBase64() ?: ByteString.EMPTY, name, epoch, comment, messageId, LocationIdHandler(handler))
                            }
                        }
                        handler.viewModel.selectedEpoch = -1
                    } else {
                        handler.locationFragment.trackingStates.remove(LocationFragment.TrackingState.TRACKING_PIN_AUTO_SHOW)
                    }
                }
            }
            0 -> {
                val sources = t as FeatureCollection
                val live = owner as LocationFragment
                // The users list is refreshed before the presenter and map checks below, so it
                // updates even when the map is not ready.
                if (live.showSecondStep) {
                    val users = sources.features()?.map {
                        val isMe = it.getBooleanProperty("is_me") ?: false
                        // Each feature becomes a LocationUserData from its full name, epoch,
                        // colour and is_me flag; is_me defaults to false when absent and is passed
                        // for both flags.
                        LocationUserData(it.getStringProperty("contact_full_name"), it.getNumberProperty("epoch").toInt(), it.getStringProperty("contact_color"), isMe, isMe)
                    }
                    if (users != null) {
                        live.liveUsersView?.setData(users)
                        // Once users are known, the share controls are hidden and the live users
                        // panel is shown in their place.
                        live.shareGroup?.hideView()
                        live.liveUsersCoordinator?.showView()
                    }
                }
                val handler = (owner as LocationFragment).livePresenter ?: return
                val mb = handler.locationFragment.mapboxMap ?: return
                val style = mb.style ?: return
                // As with pins, the locations source and layers are built once, and later
                // deliveries only replace the data.
                val src = style.getSource("locations") as GeoJsonSource?
                if (src == null) {
                    val options = GeoJsonOptions().apply { withCluster(true); withClusterMaxZoom(14); withClusterRadius(50) }
                    style.addSource(GeoJsonSource("locations", sources, options))
                    val unclusteredFilter = Expression.not(Expression.has("point_count"))
                    val clusteredFilter = Expression.has("point_count")
                    // Unclustered positions are circles of radius 18 filled with the feature's
                    // contact_color, with its contact_name drawn over them in white.
                    val layer = CircleLayer("location-unclustered-circle", "locations").withProperties(PropertyFactory.circleRadius(18.0f), PropertyFactory.circleColor(Expression.get("contact_color"))).withFilter(unclusteredFilter)
                    style.addLayer(layer)
                    val labelLayer = SymbolLayer("location-unclustered-text", "locations").withProperties(PropertyFactory.textField("{contact_name}"), PropertyFactory.textSize(12.0f), PropertyFactory.textColor(Color.WHITE), PropertyFactory.textFont(arrayOf("Klokantech Noto Sans Italic")), PropertyFactory.iconAllowOverlap(true)).withFilter(unclusteredFilter)
                    style.addLayer(labelLayer)
                    // Clusters use the same point_count colour steps as pin clusters, so 12 live
                    // users in one cluster are drawn in #8E44AD.
                    style.addLayer(CircleLayer("location-clustered", "locations").withProperties(PropertyFactory.circleRadius(24.0f), PropertyFactory.circleColor(Expression.step(Expression.get("point_count"), Expression.color(Color.parseColor("#7F8C8D")), Expression.stop(2, Expression.color(Color.parseColor("#7F8C8D"))), Expression.stop(3, Expression.color(Color.parseColor("#E67E22"))), Expression.stop(5, Expression.color(Color.parseColor("#E74C3C"))), Expression.stop(10, Expression.color(Color.parseColor("#8E44AD")))))).withFilter(clusteredFilter))
                    style.addLayer(SymbolLayer("location-count", "locations").withProperties(PropertyFactory.textField("{point_count}"), PropertyFactory.textSize(16.0f), PropertyFactory.textColor(Color.WHITE), PropertyFactory.textFont(arrayOf("Klokantech Noto Sans Italic")), PropertyFactory.iconAllowOverlap(true)).withFilter(clusteredFilter))
                } else {
                    src.setGeoJson(sources)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
