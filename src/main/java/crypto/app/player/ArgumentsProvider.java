/*
 * Supplies the fragment's argument Bundle to NavArgsLazy on demand.
 */
package crypto.app.player;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArgumentsProvider extends Lambda implements Function0 {
   public final Fragment fragment;

   public ArgumentsProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public Object invoke() {
      Bundle arguments = fragment.getArguments();
      // Fails fast with the fragment in the message rather than letting navigation-argument
      // parsing see null.
      if (arguments == null) {
         StringBuilder message = new StringBuilder("Fragment ");
         message.append(fragment);
         message.append(" has null arguments");
         throw new IllegalStateException(message.toString());
      }
      return arguments;
   }
}
