/*
 * Holds the one-shot UI events for the main screen's floating action menu and contact filter.
 * Callers set events on three streams, and observers react to them. Menu creation goes through the
 * static createFloatingMenu, which resolves defaults before building the event. The nested event
 * classes are small value types; the dataless ones share one instance each.
 */
package app.drawer;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.camera.logo.SingleLiveEvent;

import com.github.clans.fab.FloatingActionButton;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class FloatingMenuViewModel extends ViewModel {

    /**
     * Carries create, hide, show and collapse commands for the floating menu.
     */
    public final SingleLiveEvent<FloatingMenuEvent> floatingMenuEvents = new SingleLiveEvent<>();
    /**
     * Carries visibility changes for the contact filter and for the button that opens it.
     */
    public final SingleLiveEvent<ContactFilterEvent> contactFilterEvents = new SingleLiveEvent<>();
    /**
     * Carries filter actions such as clearing the contact filter.
     */
    public final SingleLiveEvent<ContactFilterAction> contactFilterActions = new SingleLiveEvent<>();

    public FloatingMenuViewModel() {
        new MutableLiveData<>();
        new MutableLiveData<>();
    }

    /**
     * Bit 2 of {@code defaults} uses false for disableBehavior, bit 4 an empty button list.
     */
    public static void createFloatingMenu(FloatingMenuViewModel viewModel, boolean show, boolean disableBehavior,
            List buttons, int defaults) {
        // Bit 2 forces disableBehavior to false and bit 4 swaps buttons for an empty list. For
        // example, defaults 4 keeps disableBehavior as given but sends no buttons, defaults 6 does
        // both, and defaults 0 passes both arguments through unchanged.
        boolean disable = (defaults & 2) != 0 ? false : disableBehavior;
        List menuButtons = (defaults & 4) != 0 ? Collections.emptyList() : buttons;
        FloatingMenuEvent.CreateFloatingMenu event = new FloatingMenuEvent.CreateFloatingMenu(show, disable, menuButtons);
        viewModel.floatingMenuEvents.setValue(event);
    }

    /**
     * The calls tab's floating menu (createFloatingMenu): shown or hidden, its behaviour disabled or not,
     * and the tab's own extra buttons (none in the two-argument form).
     */
    public final void setVoiceAndGroupCallButtonsEnabled(boolean show, boolean disableBehavior) {
        // Passes null buttons with bit 4 set, so the null is replaced by an empty list and this
        // overload never sends a null list.
        createFloatingMenu(this, show, disableBehavior, null, 4);
    }

    public final void setVoiceAndGroupCallButtonsEnabled(boolean show, boolean disableBehavior, List<FloatingActionButton> extraButtons) {
        // Defaults 0 keeps both flags and the list as given; a null extraButtons reaches the event
        // as null.
        createFloatingMenu(this, show, disableBehavior, extraButtons, 0);
    }

    public final void hideFloatingMenu() {
        // Uses the shared singleton, so every hide event is the same object.
        floatingMenuEvents.setValue(FloatingMenuEvent.HideFloatingMenu.INSTANCE);
    }

    public final void collapseFloatingMenu() {
        floatingMenuEvents.setValue(FloatingMenuEvent.CollapseFloatingMenu.INSTANCE);
    }

    /**
     * Back to the starting state of the contact filter when the contacts tab is left: the filter
     * and its button hidden.
     */
    public final void resetFilterState() {
        // Both events go to the same stream one after the other; the filter-visible event is set
        // last.
        contactFilterEvents.setValue(new ContactFilterEvent.SetContactFilterButtonVisible(false));
        contactFilterEvents.setValue(new ContactFilterEvent.ContactFilterVisible(false));
    }

    /**
     * Base of the menu commands; the subclasses with an INSTANCE field carry no data and reuse one
     * object.
     */
    public abstract static class FloatingMenuEvent {

        public static final class HideFloatingMenu extends FloatingMenuEvent {
            public static final HideFloatingMenu INSTANCE = new HideFloatingMenu();
        }

        public static final class CreateFloatingMenu extends FloatingMenuEvent {
            public final boolean show;
            public final boolean disableBehavior;
            public final List<FloatingActionButton> buttons;

            public CreateFloatingMenu(boolean show, boolean disableBehavior, List<? extends FloatingActionButton> buttons) {
                this.show = show;
                this.disableBehavior = disableBehavior;
                // The list reference is stored as passed, through an unchecked cast from the
                // wildcard type.
                this.buttons = (List<FloatingActionButton>) buttons;
            }

            /**
             * Value equality over show, disableBehavior and buttons; Objects.equals makes two null
             * lists equal.
             */
            @Override
            public boolean equals(Object o) {
                if (this != o) {
                    if (o instanceof CreateFloatingMenu) {
                        CreateFloatingMenu other = (CreateFloatingMenu) o;
                        if (show == other.show && disableBehavior == other.disableBehavior
                                && Objects.equals(buttons, other.buttons)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // Combines the fields with multiplier 31. For example, show true, disableBehavior
                // false and null buttons gives (1*31 + 0)*31 + 0 = 961.
                int result = (show ? 1 : 0) * 31;
                result = (result + (disableBehavior ? 1 : 0)) * 31;
                return result + (buttons != null ? buttons.hashCode() : 0);
            }

            @Override
            public String toString() {
                return "CreateFloatingMenu(show=" + show + ", disableBehavior=" + disableBehavior
                        + ", buttons=" + buttons + ")";
            }
        }

        /**
         * Dataless command to show the menu, reused through its singleton.
         */
        public static final class ShowFloatingMenu extends FloatingMenuEvent {
            public static final ShowFloatingMenu INSTANCE = new ShowFloatingMenu();
        }

        public static final class CollapseFloatingMenu extends FloatingMenuEvent {
            public static final CollapseFloatingMenu INSTANCE = new CollapseFloatingMenu();
        }
    }

    /**
     * Base of the visibility events for the contact filter.
     */
    public abstract static class ContactFilterEvent {

        /**
         * Sets whether the button that opens the contact filter is visible.
         */
        public static final class SetContactFilterButtonVisible extends ContactFilterEvent {
            public final boolean visible;

            public SetContactFilterButtonVisible(boolean visible) {
                this.visible = visible;
            }

            @Override
            public boolean equals(Object o) {
                // Equal when the other object is the same class and has the same visible flag.
                if (this != o) {
                    if (o instanceof SetContactFilterButtonVisible) {
                        SetContactFilterButtonVisible other = (SetContactFilterButtonVisible) o;
                        if (visible == other.visible) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // 1 for visible and 0 for hidden, which matches equals.
                return visible ? 1 : 0;
            }

            @Override
            public String toString() {
                return "SetContactFilterButtonVisible(visible=" + visible + ")";
            }
        }

        /**
         * Sets whether the contact filter itself is visible, separate from its button.
         */
        public static final class ContactFilterVisible extends ContactFilterEvent {
            public final boolean visible;

            public ContactFilterVisible(boolean visible) {
                this.visible = visible;
            }

            @Override
            public boolean equals(Object o) {
                // Equal when the other object is the same class and has the same visible flag.
                if (this != o) {
                    if (o instanceof ContactFilterVisible) {
                        ContactFilterVisible other = (ContactFilterVisible) o;
                        if (visible == other.visible) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return visible ? 1 : 0;
            }

            @Override
            public String toString() {
                return "ContactFilterVisible(visible=" + visible + ")";
            }
        }
    }

    /**
     * Base of the filter actions; ClearContactFilter is dataless and uses one shared instance.
     */
    public abstract static class ContactFilterAction {

        public static final class ClearContactFilter extends ContactFilterAction {
            public static final ClearContactFilter INSTANCE = new ClearContactFilter();
        }
    }
}
