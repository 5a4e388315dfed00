/*
 * Small static helpers, each wrapping a few library calls. They fill dialog builders,
 * StringBuilders, maps and sets, write preferences, inflate views and fetch ViewModel factories
 * and stores. Many of them take a name string that is used only as the message of a Kotlin
 * Intrinsics null check. Several StringBuilder helpers change the caller's builder in place and
 * then either return its whole content or add that content to a list.
 */
package app.ui.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import app.core.FileUtils;
import app.camera.logo.KeyboardUtils;

import androidx.camera.core.CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.navigation.NavBackStackEntry;

import com.squareup.wire.ProtoReader;
import com.squareup.wire.internal.Internal;

import crypto.app.legacy.chat.share.ShareInternalActivity;
import crypto.app.proto.BiocodedMessageMeta;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.util.DialogUtils;
import com.haroldadmin.cnradapter.NetworkResponse;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.ActionOnlyNavDirections;
import okio.ByteString;

// Small shared helpers for string building, preferences, views and argument checks.
public class UiHelpers {
    /**
     * The builder is changed in place: content, background, link and positive-button colors are
     * set from resource ids i to i4, in that order.
     */
    public static void applyBuilderStyle(MaterialDialog.Builder builder, int i, int i2, int i3, int i4) {
        builder.contentColorRes(i);
        builder.backgroundColorRes(i2);
        builder.linkColorRes(i3);
        builder.positiveColorRes(i4);
    }

    /**
     * Sets the neutral, negative and widget colors from resource ids i to i3, and the title from
     * the string resource i4.
     */
    public static void applyBuilderStyleAndText(MaterialDialog.Builder builder, int i, int i2, int i3, int i4) {
        builder.neutralColorRes(i);
        builder.negativeColorRes(i2);
        builder.widgetColorRes(i3);
        builder.title(i4);
    }

    /**
     * The result is the builder's whole content, including any earlier text. For example, sb "a",
     * str "b" and str2 "c" give "abc", and sb keeps that text.
     */
    public static String appendTwoStrings(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    /**
     * A boolean is appended as "true" or "false".
     */
    public static String appendBooleanAndString(StringBuilder sb, boolean z, String str) {
        sb.append(z);
        sb.append(str);
        return sb.toString();
    }

    public static String appendParserName(XmlPullParser xmlPullParser, StringBuilder sb) {
        sb.append(xmlPullParser.getName());
        return sb.toString();
    }

    public static String appendParserPosition(XmlPullParser xmlPullParser, StringBuilder sb, String str) {
        sb.append(xmlPullParser.getPositionDescription());
        sb.append(str);
        return sb.toString();
    }

    public static StringBuilder builderOfChar(char c) {
        return new StringBuilder().append(c);
    }

    public static StringBuilder builderOfString(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * Returns the builder so the caller can add more. For example, ("id=", 5, ";") builds "id=5;".
     */
    public static StringBuilder builderOfStringIntString(String str, int i, String str2) {
        return new StringBuilder().append(str).append(i).append(str2);
    }

    public static StringBuilder builderOfStringLongString(String str, long j, String str2) {
        return new StringBuilder().append(str).append(j).append(str2);
    }

    /**
     * For example, "a".hashCode() is 97, so i=1 and i2=31 give 98*31 = 3038. A large result wraps
     * around as int overflow.
     */
    public static int offsetStringHash(String str, int i, int i2) {
        return (str.hashCode() + i) * i2;
    }

    public static StringBuilder builderOfTwoStrings(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    public static StringBuilder builderOfThreeStrings(String str, String str2, String str3) {
        return new StringBuilder().append(str).append(str2).append(str3);
    }

    /**
     * Stores the finished list under key i, which replaces any earlier list for i. It then starts
     * the next list with capacity i2, already holding str, so callers can chain one group after
     * another.
     */
    public static ArrayList putListAndCreateNext(int i, HashMap hashMap, ArrayList arrayList, int i2, String str) {
        hashMap.put(i, arrayList);
        ArrayList arrayList2 = new ArrayList(i2);
        arrayList2.add(str);
        return arrayList2;
    }

    /**
     * Throws NullPointerException, with str as the parameter name, if protoReader is null.
     * Otherwise it returns a new empty list.
     */
    public static ArrayList checkReaderAndCreateList(ProtoReader protoReader, String str) {
        Intrinsics.checkNotNullParameter(protoReader, str);
        return new ArrayList();
    }

    /**
     * Order matters: str goes into arrayList, then arrayList2 is stored under i, then an empty
     * list with capacity i2 is returned.
     */
    public static ArrayList addPutAndCreateNext(ArrayList arrayList, String str, int i, HashMap hashMap, ArrayList arrayList2, int i2) {
        arrayList.add(str);
        hashMap.put(i, arrayList2);
        return new ArrayList(i2);
    }

    /**
     * The action id is wrapped in ActionOnlyNavDirections, which carries no arguments, and passed
     * to FileUtils.navigate with the controller.
     */
    public static void navigateToAction(int i, NavController navController) {
        FileUtils.navigate(navController, new ActionOnlyNavDirections(i));
    }

    /**
     * The leading int i pairs with str. A repeated key is overwritten, so if str4 equals str, the
     * value i4 wins.
     */
    public static void putFourEntries(int i, HashMap hashMap, String str, int i2, String str2, int i3, String str3, int i4, String str4) {
        hashMap.put(str, i);
        hashMap.put(str2, i2);
        hashMap.put(str3, i3);
        hashMap.put(str4, i4);
    }

    /**
     * The third argument is the value stored. apply() changes the in-memory preferences at once
     * and writes them to disk in the background.
     */
    public static void putIntPreference(SharedPreferences sharedPreferences, String str, int defaultValue) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(str, defaultValue);
        editor.apply();
    }

    public static void putStringPreference(SharedPreferences sharedPreferences, String str, String defaultValue) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(str, defaultValue);
        editor.apply();
    }

    public static void putBooleanPreference(SharedPreferences sharedPreferences, String str, boolean defaultValue) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(str, defaultValue);
        editor.apply();
    }

    /**
     * Same formula as offsetStringHash. A list's hashCode depends on its elements, so the same
     * contents give the same result.
     */
    public static int offsetListHash(List list, int i, int i2) {
        return (list.hashCode() + i) * i2;
    }

    /**
     * Order: focus is cleared first, then view2 is checked. If view2 is null, the exception is
     * thrown after focus is cleared and before the keyboard is hidden.
     */
    public static void clearFocusAndHideKeyboard(View view, View view2, String str, FragmentActivity activity, View v) {
        view.clearFocus();
        Intrinsics.checkNotNullExpressionValue(view2, str);
        KeyboardUtils.hideKeyboard(activity, v);
    }

    /** The callers' name for clearFocusAndHideKeyboard. */
    public static void clearFocusAndBind(View view, View view2, String str, FragmentActivity activity, View v) {
        clearFocusAndHideKeyboard(view, view2, str, activity, v);
    }

    /** A log description of a response: the prefix followed by the value. */
    public static String concatDescription(String str, Object value) {
        return str + value;
    }

    public static void setTextFromResource(ShareInternalActivity shareInternalActivity, int i, TextView textView) {
        textView.setText(shareInternalActivity.getResources().getString(i));
    }

    /**
     * The tag is the last argument, and the message is str followed by i.
     */
    public static void logWarningWithInt(String str, int i, String str2) {
        Log.w(str2, str + i);
    }

    /**
     * Fails the future with an OperationCanceledException whose message is str.
     */
    public static void completeWithMessage(String str, CallbackToFutureAdapter.Completer completer) {
        completer.setException(new CameraControl.OperationCanceledException(str));
    }

    /**
     * For example, (5, 2, 0.5, 1) gives (5-2)*0.5+1 = 2.5.
     */
    public static float scaleAndOffset(float a1, float a2, float f, float a3) {
        return (a1 - a2) * f + a3;
    }

    public static void buildUnusedString(String str, NetworkResponse value) {
        String str2 = str + value;
    }

    /**
     * Integer division cuts toward zero: (10, 4, 3, 4) gives 6*3/4 = 4. A zero ration throws
     * ArithmeticException.
     */
    public static int scaleDifference(int value, int f, int g, int ration) {
        return (value - f) * g / ration;
    }

    /**
     * The tag is the last argument, and the message is str followed by str2.
     */
    public static void logWarningWithStrings(String str, String str2, String str3) {
        Log.w(str3, str + str2);
    }

    /**
     * Only begins the transaction. The caller must add operations and commit it.
     */
    public static FragmentTransaction createCheckedRecord(FragmentManager manager, String nameMessage) {
        FragmentTransaction record = manager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(record, nameMessage);
        return record;
    }

    /**
     * Each name string labels the argument before it in the exception. Checks run in order, so
     * only the first null is reported, and str2 itself is never checked.
     */
    public static void checkArgumentsNotNull(String str, String str2, List list, String nameMessage, ByteString crypto, String nameMessage2) {
        Intrinsics.checkNotNullParameter(str, str2);
        Intrinsics.checkNotNullParameter(list, nameMessage);
        Intrinsics.checkNotNullParameter(crypto, nameMessage2);
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached. The factory
     * belongs to the host activity, so ViewModels made with it are shared across that activity.
     */
    public static ViewModelProvider.Factory getActivityFactory(Fragment fragment, String nameMessage, String nameMessage2) {
        ComponentActivity activity = fragment.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, nameMessage);
        ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
        Intrinsics.checkExpressionValueIsNotNull(factory, nameMessage2);
        return factory;
    }

    /**
     * str goes through Wire's Internal.sanitize before it is appended. The list then gets a
     * snapshot of the builder's whole content, including any earlier text.
     */
    public static void appendSanitizedString(String str, StringBuilder builder, ArrayList list) {
        builder.append(Internal.sanitize(str));
        list.add(builder.toString());
    }

    /**
     * The ViewModels are scoped to this navigation back-stack entry, not to the activity.
     */
    public static ViewModelProvider.Factory getOwnerFactory(NavBackStackEntry owner, String str, String str2) {
        Intrinsics.checkExpressionValueIsNotNull(owner, str);
        ViewModelProvider.Factory factory = owner.getDefaultViewModelProviderFactory();
        Intrinsics.checkExpressionValueIsNotNull(factory, str2);
        return factory;
    }

    /**
     * If z is true, the view is attached to parent, and inflate returns parent instead of the
     * inflated layout root.
     */
    public static View inflateChecked(Context context, int i, ViewGroup parent, boolean z, String str) {
        View view = LayoutInflater.from(context).inflate(i, parent, z);
        Intrinsics.checkNotNullExpressionValue(view, str);
        return view;
    }

    /**
     * A null Boolean is appended as "null".
     */
    public static void appendBooleanToList(StringBuilder builder, Boolean b, ArrayList list) {
        builder.append(b);
        list.add(builder.toString());
    }

    /**
     * This returns the activity's store, so it outlives any single fragment in that activity.
     */
    public static ViewModelStore getActivityStore(Fragment fragment, String nameMessage, String nameMessage2) {
        ComponentActivity activity = fragment.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, nameMessage);
        ViewModelStore store = activity.getViewModelStore();
        Intrinsics.checkExpressionValueIsNotNull(store, nameMessage2);
        return store;
    }

    public static ViewModelStore getOwnerStore(NavBackStackEntry owner, String str, String str2) {
        Intrinsics.checkExpressionValueIsNotNull(owner, str);
        ViewModelStore store = owner.getViewModelStore();
        Intrinsics.checkExpressionValueIsNotNull(store, str2);
        return store;
    }

    public static void appendIntegerToList(StringBuilder builder, Integer b, ArrayList list) {
        builder.append(b);
        list.add(builder.toString());
    }

    /**
     * A new builder with only the key set. The caller fills in the rest and builds.
     */
    public static BiocodedMessageMeta.Builder metaBuilderWithKey(String key) {
        return (new BiocodedMessageMeta.Builder()).key(key);
    }

    public static void appendLongToList(StringBuilder builder, Long b, ArrayList list) {
        builder.append(b);
        list.add(builder.toString());
    }

    /**
     * Appends a leading space, then the toString of the view, its adapter, layout manager and
     * context. A missing adapter or layout manager shows as "null".
     */
    public static String appendRecyclerViewInfo(RecyclerView recyclerView, StringBuilder stringBuilder) {
        stringBuilder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return stringBuilder.toString();
    }

    public static void appendFourStrings(StringBuilder builder, String str, String str2, String str3, String str4) {
        builder.append(str);
        builder.append(str2);
        builder.append(str3);
        builder.append(str4);
    }

    /**
     * getName gives the fully qualified name, such as "java.lang.String".
     */
    public static String appendClassName(Class cls, StringBuilder stringBuilder, String str) {
        stringBuilder.append(cls.getName());
        stringBuilder.append(str);
        return stringBuilder.toString();
    }

    public static void appendListToList(StringBuilder builder, List list, ArrayList list2) {
        builder.append(list);
        list2.add(builder.toString());
    }

    /**
     * For String.class with str " of " and str2 "!", this appends "String of String!".
     */
    public static String appendSimpleNameTwice(Class cls, StringBuilder stringBuilder, String str, String str2) {
        stringBuilder.append(cls.getSimpleName());
        stringBuilder.append(str);
        stringBuilder.append(cls.getSimpleName());
        stringBuilder.append(str2);
        return stringBuilder.toString();
    }

    public static void appendValueToList(StringBuilder builder, ByteString crypto, ArrayList list) {
        builder.append(crypto);
        list.add(builder.toString());
    }

    /**
     * Unlike concatInt, a null str throws NullPointerException, because the StringBuilder
     * constructor does not accept null.
     */
    public static String concatWithBuilder(String str, int i) {
        return new StringBuilder(str).append(i).toString();
    }

    /**
     * Duplicates merge, so the set grows by anywhere from zero to four entries.
     */
    public static void addFourToSet(HashSet set, String str, String str2, String str3, String str4) {
        set.add(str);
        set.add(str2);
        set.add(str3);
        set.add(str4);
    }

    /**
     * Multiplies before dividing: (7, 3, 2, 1) gives 21/2+1 = 11. Because it multiplies first,
     * large inputs can overflow.
     */
    public static int multiplyDivideAdd(int i, int i2, int i3, int i4) {
        return (i * i2 / i3) + i4;
    }

    public static void appendSanitizedList(List list, StringBuilder builder, ArrayList list2) {
        builder.append(Internal.sanitize(list));
        list2.add(builder.toString());
    }

    /**
     * A null str gives "null" as the prefix, so (null, 5) gives "null5".
     */
    public static String concatInt(String str, int i) {
        return str + i;
    }

    /**
     * The class loader is set before containsKey because that call unpacks the bundle, and
     * parcelable values of cls's types need the right loader to be read.
     */
    public static boolean prepareBundleAndCheckKey(Bundle bundle, String str, Class cls, String str2) {
        Intrinsics.checkNotNullParameter(bundle, str);
        bundle.setClassLoader(cls.getClassLoader());
        return bundle.containsKey(str2);
    }

    public static String concatIntAndString(String str, int i, String str2) {
        return str + i + str2;
    }

    public static String concatFragment(String str, Fragment fragment, String str2) {
        return str + fragment + str2;
    }

    /**
     * The inflater comes from view's context, which can differ from viewGroup's.
     */
    public static View inflateFromParent(ViewGroup view, int i, ViewGroup viewGroup, boolean b) {
        return LayoutInflater.from(view.getContext()).inflate(i, viewGroup, b);
    }

    public static String concatTwoInts(String str, int i, String str2, int i2) {
        return str + i + str2 + i2;
    }

    public static String concatTwoIntsAndString(String str, int i, String str2, int i2, String str3) {
        return str + i + str2 + i2 + str3;
    }

    public static String concatLong(String str, long j) {
        return str + j;
    }

    public static String concatObject(String str, Object obj) {
        return str + obj;
    }

    public static String concatStrings(String str, String str2) {
        return str + str2;
    }

    public static String concatType(String str, Type type) {
        return str + type;
    }

    /**
     * A null str counts as "null", so it adds 4: (null, 2) gives 6, and ("abc", 2) gives 5.
     */
    public static int lengthPlus(String str, int i) {
        return String.valueOf(str).length() + i;
    }

    public static String concatThreeStrings(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    /**
     * For example, sb "n=", i 3 and str ";" give "n=3;".
     */
    public static String appendIntAndString(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

    /**
     * The fragment is appended through its toString().
     */
    public static String appendFragmentAndString(StringBuilder sb, Fragment fragment, String str) {
        sb.append(fragment);
        sb.append(str);
        return sb.toString();
    }
}
