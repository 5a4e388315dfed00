/*
 * Shows a file attached to a message and downloads it first when needed; subclasses supply the
 * viewer view, a fallback MIME type, full-screen choice, the message and what to do once the file
 * is ready. onCreate stores the message in the fragment-scoped FileDownloadViewModel and sends
 * Start. From then on, state updates drive renderState, which shows exactly one of the error,
 * progress or content views and prepares the share menu and intent. Effects either hand the file
 * to the subclass, ask BiocodedService to fetch it, or start the stored share intent. The three
 * service actions in createIntentFilter reach onAction, which matches them to the current file and
 * forwards them to the view model.
 */
package app.file.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import androidx.core.app.ShareCompat;

import com.biokoda.biocoded.R;

import app.auth.session.AppConfig;
import app.auth.session.BaseBuildConfig;
import app.core.ServiceProvider;
import app.core.FileUtils;
import app.core.ChatNavigator;
import app.download.task.DownloadInfo;
import app.ui.base2.BaseFragment;
import crypto.app.legacy.data.message.FileMessage;
import crypto.app.legacy.data.message.Message;
import crypto.app.legacy.service.BiocodedService;
import crypto.app.legacy.view.BkdProgressBar;
import app.settings.CoroutineUtils;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentViewModelLazyKt;

public abstract class BaseFileFragment extends BaseFragment<FileDownloadViewModel.State> {
	public static final int NO_REQUEST_CODE = 0;

	/**
	 * Resolves FileDownloadViewModel on its first getValue call, from this fragment's own
	 * ViewModelStore, so the model lives as long as the fragment and not the activity.
	 */
	public final Lazy viewModelLazy;

	public TextView errorText;
	public ImageView errorImage;
	public BkdProgressBar progressBar;
	public TextView progressText;
	public View errorView;
	/**
	 * Rebuilt by renderState on each render of a shareable file and started by the Cleared effect;
	 * null until the first build.
	 */
	public Intent shareIntent;
	public View downloadHolder;
	public Toolbar toolbar;
	/**
	 * Keeps repeated renders from inflating the share or save item more than once; clearMenu sets
	 * it back to false.
	 */
	public boolean menuInflated;
	public TextView toolbarTitle;
	public FrameLayout contentHolder;
	public FrameLayout fullScreenContentHolder;
	public boolean pendingShare;
	/** Whether the toolbar is shown; viewers that hide it on a tap keep this in step. */
	public boolean toolbarVisible = true;

	/**
	 * Only builds the lazy holder; the view model itself is created on the first getViewModel
	 * call, which onCreate makes.
	 */
	public BaseFileFragment() {
		Function0<Fragment> ownerProducer = new Function0<Fragment>() {
			@Override
			public Fragment invoke() {
				return BaseFileFragment.this;
			}
		};
		// View model kept in this fragment's own ViewModelStore.
		this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(FileDownloadViewModel.class), new Function0<ViewModelStore>() {
			@Override
			public ViewModelStore invoke() {
				return ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
			}
		}, this::getDefaultViewModelCreationExtras, null);
	}

	/**
	 * onCreateView adds the returned view into the full-screen holder or the regular content
	 * holder, as isFullScreen decides.
	 */
	public abstract View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup);

	/**
	 * Used when MimeTypeMap finds no type for the share URI's file extension.
	 */
	public abstract String getDefaultMimeType();

	/**
	 * Read in both onCreate and onCreateView, so it should give the same answer each time.
	 */
	public abstract boolean isFullScreen();

	/**
	 * Read once in onCreate and stored as the view model's file; later broadcasts may replace that
	 * copy.
	 */
	public abstract FileMessage getFileMessage();

	/**
	 * Called for each DisplayFile effect with the message that effect carries.
	 */
	public abstract void onFileAvailable(FileMessage fileMessage);

	/**
	 * Runs last in onDestroyView, after the PiP flag is lowered and the superclass has torn down
	 * the view.
	 */
	@Override
	public void onTeardown() {
	}

	/**
	 * Both observers are bound to the view lifecycle, so they stop when the view is destroyed and
	 * a recreated view subscribes again.
	 */
	@Override
	public void initialize() {
		getViewModel().stateLiveData.observe(getViewLifecycleOwner(), new Observer() {
			@Override
			public void onChanged(Object obj) {
				FileDownloadViewModel.State it = (FileDownloadViewModel.State) obj;
				renderState(it);
			}
		});

		getViewModel().effectLiveData.observe(getViewLifecycleOwner(), new Observer() {
			@Override
			public void onChanged(Object obj) {
				FileDownloadViewModel.Effect it = (FileDownloadViewModel.Effect) obj;
				renderEffect(it);
			}
		});
	}

	/**
	 * isError wins over isLoading, which wins over fileExists; each branch hides the other two
	 * holders, so one of errorView, downloadHolder or contentHolder is shown at the end.
	 */
	private void renderState(FileDownloadViewModel.State it) {
		View viewToShow;
		String log = "!!! renderState " + it;

		if (it.isError) {
			FileUtils.hideView(this.contentHolder);
			FileUtils.hideView(this.downloadHolder);
			viewToShow = this.errorView;
		} else {
			FileUtils.hideView(this.errorView);
			if (it.isLoading) {
				FileUtils.hideView(this.contentHolder);
				long downloadProgress = it.downloadProgress;
				long fileSize = it.fileSize;
				this.progressText.setText(getString(R.string.crypto_file_download_progress));
				// With unknown size or negative progress the bar spins. Otherwise the percent is
				// truncated: 2500 of 10000 bytes gives 25, 999 of 1000 gives 99, and zero bytes
				// gives a determinate 0.
				if (fileSize <= 0 || downloadProgress < 0) {
					this.progressBar.setIndeterminate(true);
				} else {
					int progress = 0;
					if (fileSize > 0 && downloadProgress > 0) {
						progress = (int) (((((float) downloadProgress) * 1.0f) / ((float) fileSize)) * 100);
					}
					this.progressBar.setIndeterminate(false);
					this.progressBar.setProgress(progress);
				}
				viewToShow = this.downloadHolder;
			} else {
				FileUtils.hideView(this.downloadHolder);
				if (it.fileExists) {
					FileMessage fileMessage = it.message;
					// The labeled block lets the permission and storage checks skip share setup
					// with break while the content still gets shown below.
					prepareShare:
					{
						// Sharing needs the prefs helper enabled and a message that is neither
						// expirational nor expired; when that fails the menu is left as it is.
						if (ServiceProvider.getPrefsHelper().isEnabled() && fileMessage != null && !fileMessage.isExpirational() && !fileMessage.isExpired()) {
							// Path types below 3 need readable external storage.
							if (fileMessage.mPathType < 3) {
								// -1 is PackageManager.PERMISSION_DENIED; the menu is cleared so
								// no share item stays on a file that cannot be read.
								if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_EXTERNAL_STORAGE") == -1) {
									clearMenu();
									break prepareShare;
								}
								String externalStorageState = Environment.getExternalStorageState();
								// Read-only mounts are accepted as well, since sharing only reads
								// the file.
								if (!"mounted".equals(externalStorageState) && !"mounted_ro".equals(externalStorageState)) {
									clearMenu();
									break prepareShare;
								}
							}

							Uri shareUri = FileUtils.toUri(fileMessage.mStoragePath, fileMessage.mPathType);

							if (shareUri != null) {
								// The extension comes from the URI text, so a path ending in .pdf
								// yields application/pdf, while no known extension yields an empty
								// or null type and the fallback applies.
								String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(shareUri.toString()));
								if (TextUtils.isEmpty(type)) {
									type = getDefaultMimeType();
								}
								if (ServiceProvider.getPrefsHelper().isEnabled() && !this.menuInflated) {
									BaseBuildConfig baseBuildConfig = AppConfig.baseBuildConfig;
									int resId;
									// The build config chooses which of the two single-item menus
									// appears; bindViews handles both item ids.
									if (baseBuildConfig.saveToDocuments) {
										resId = R.menu.crypto_save_to_documents_item;
									} else {
										resId = R.menu.crypto_share_item;
									}
									this.toolbar.inflateMenu(resId);
									this.menuInflated = true;
								}
								Activity activity = requireActivity();

								ShareCompat.IntentBuilder builder = new ShareCompat.IntentBuilder(activity);
								builder.setType(type);
								builder.setStream(shareUri);
								Intent shareIntent = builder.getIntent();
								this.shareIntent = shareIntent;
								if (shareIntent != null) {
									// Lets the receiving app open the content URI without holding
									// its own storage permission.
									shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								}
							}
						}
					}
					viewToShow = this.contentHolder;
				} else {
					clearMenu();
					FileUtils.hideView(this.contentHolder);
					viewToShow = this.errorView;
				}
			}
		}

		FileUtils.showView(viewToShow);
	}

	/**
	 * Effect kinds other than the three handled here are ignored.
	 */
	private void renderEffect(FileDownloadViewModel.Effect it) {
		if (it instanceof FileDownloadViewModel.Effect.DisplayFile) {
			onFileAvailable(((FileDownloadViewModel.Effect.DisplayFile) it).message);
		} else if (it instanceof FileDownloadViewModel.Effect.DownloadFile) {
			FileMessage message = ((FileDownloadViewModel.Effect.DownloadFile) it).message;
			// Two service starts in order: first the missing-file action with only the upload id,
			// then the download action with the whole message; each is skipped if the fragment is
			// no longer attached.
			Intent intent = new Intent("crypto.app.ACTION_FILE_MISSING", null, getContext(), BiocodedService.class);
			intent.putExtra("uploadId", message.getUploadId());
			Activity activity = getActivity();
			if (activity != null) {
				activity.startService(intent);
			}

			Intent intent2 = new Intent("crypto.app.ACTION_DOWNLOAD_FILE", null, getContext(), BiocodedService.class);
			intent2.putExtra("msgobj", message);
			Activity activity2 = getActivity();
			if (activity2 != null) {
				activity2.startService(intent2);
			}
		} else if (it instanceof FileDownloadViewModel.Effect.Cleared) {
			// Starts the share only when an intent was built and some activity resolves it, which
			// avoids ActivityNotFoundException.
			Intent intent3 = this.shareIntent;
			if (intent3 != null) {
				Activity activity = requireActivity();
				if (intent3.resolveActivity(activity.getPackageManager()) != null) {
					requireActivity().startActivity(intent3);
				}
			}
		}
	}

	/**
	 * Resetting the flag lets the next renderState inflate the menu again.
	 */
	public final void clearMenu() {
		this.toolbar.getMenu().clear();
		this.menuInflated = false;
	}

	@Override
	public void onAction(String str, Intent intent) {
		FileMessage file;
		switch (str) {
			case "crypto.app.BIOCODED_MESSAGE_DOWNLOAD_FAILED":
				Message parcel = intent != null ? intent.getParcelableExtra("msgobj") : null;
				if (!(parcel instanceof FileMessage)) {
					return;
				}
				file = getViewModel().file;
				if (!Objects.equals(file != null ? file.mMessageId : null, parcel.mMessageId)) {
					return;
				}
				getViewModel().file = (FileMessage) parcel;
				getViewModel().handleEvent(FileDownloadViewModel.Event.Reset.INSTANCE);
				return;
			case "crypto.app.BIOCODED_MESSAGE_DOWNLOADED":
				Message parcel2 = intent != null ? intent.getParcelableExtra("msgobj") : null;
				if (!(parcel2 instanceof FileMessage)) {
					return;
				}
				file = getViewModel().file;
				if (!Objects.equals(file != null ? file.mMessageId : null, parcel2.mMessageId)) {
					return;
				}
				getViewModel().file = (FileMessage) parcel2;
				getViewModel().handleEvent(FileDownloadViewModel.Event.Start.INSTANCE);
				return;

			case "crypto.app.BIOCODED_MESSAGE_DOWNLOADING":
				// Progress matches on upload id against DownloadInfo.fileId and never replaces the
				// stored file.
				DownloadInfo item = intent != null ? intent.getParcelableExtra("downloadingItem") : null;
				if (item == null) {
					return;
				}
				file = getViewModel().file;
				if (Objects.equals(file != null ? file.mUploadId : null, item.fileId)) {
					getViewModel().handleEvent(new FileDownloadViewModel.Event.UpdateProgress(item.downloadedBytes, item.totalSize));
				}
				return;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 10 is the one bindViews passes when it opens the navigator's save picker; a
		// cancelled pick or missing data does nothing.
		if (data != null && resultCode == Activity.RESULT_OK && requestCode == 10) {
			FileMessage message = getViewModel().file;
			if (message != null) {
				// Hands the document picked by the user to the navigator in the background.
				@DebugMetadata(c = "crypto.app.player.file.FileFragment$onActivityResult$1", f = "FileFragment.kt", l = {}, m = "invokeSuspend")
				final class SaveToDocumentsTask extends SuspendLambda implements Function2<Object, Object, Object> {
					public CoroutineScope scope;

					SaveToDocumentsTask(Continuation<Object> completion) {
						super(2, completion);
					}

					@Override
					public final Object invoke(Object value, Object completion) {
						return ((SaveToDocumentsTask) create(value, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
					}

					@Override
					public final Continuation create(Object value, Continuation<?> completion) {
						SaveToDocumentsTask task = new SaveToDocumentsTask((Continuation<Object>) completion);
						task.scope = (CoroutineScope) value;
						return task;
					}

					@Override
					public final Object invokeSuspend(Object result) {
						// Rethrows when the coroutine resumed with a failure result, before any
						// attach work starts.
						CoroutineUtils.throwOnFailure(result);
						ChatNavigator navigator = ServiceProvider.getNavigator();
						if (navigator != null) {
							Context context = BaseFileFragment.this.requireContext();
							navigator.attachFile(message, data, context);
						}
						return Unit.INSTANCE;
					}
				}
				// Runs on the IO dispatcher, so attachFile is kept off the main thread.
				CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), null, new SaveToDocumentsTask(null), 2, null);
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		Context context = requireContext();
		this.errorText.setText(context.getResources().getString(R.string.crypto_file_download_failed));
		Context context2 = requireContext();
		this.errorImage.setImageDrawable(context2.getDrawable(R.drawable.crypto_ic_warning_vector));
		this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				ComponentActivity activity = BaseFileFragment.this.getActivity();
				if (activity != null) {
					// The toolbar's navigation icon behaves like the system back button.
					activity.onBackPressed();
				}
			}
		});
		FileMessage file = getViewModel().file;
		String mFileName = file != null ? file.mFileName : null;
		if (mFileName == null) {
			mFileName = "";
		}
		this.toolbarTitle.setText(mFileName);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		getViewModel().file = getFileMessage();
		getViewModel().handleEvent(FileDownloadViewModel.Event.Start.INSTANCE);
		if (isFullScreen()) {
			// Full-screen viewers raise the PiP flag. onDestroyView lowers it again before the rest of
			// teardown.
			ServiceProvider.setPipFlag(true);
		}
	}

	public FileDownloadViewModel getViewModel() {
		return (FileDownloadViewModel) this.viewModelLazy.getValue();
	}

	@Override
	public void onDestroyView() {
		// The flag is lowered before super.onDestroyView and before onTeardown.
		ServiceProvider.setPipFlag(false);
		super.onDestroyView();
		onTeardown();
	}

	@Override
	public IntentFilter createIntentFilter() {
		IntentFilter intentFilter = new IntentFilter();
		String[] actions = {"crypto.app.BIOCODED_MESSAGE_DOWNLOADING", "crypto.app.BIOCODED_MESSAGE_DOWNLOADED",
				"crypto.app.BIOCODED_MESSAGE_DOWNLOAD_FAILED"};
		for (int i = 0; i < 3; i++) {
			intentFilter.addAction(actions[i]);
		}
		return intentFilter;
	}

	@Override
	public void bindViews() {
		this.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public final boolean onMenuItemClick(MenuItem it) {
				int itemId = it.getItemId();
				if (itemId == R.id.menu_item_share) {
					getViewModel().handleEvent(FileDownloadViewModel.Event.Stop.INSTANCE);
				} else if (itemId == R.id.menu_item_save_to_documents) {
					ChatNavigator navigator = ServiceProvider.getNavigator();
					if (navigator != null) {
						startActivityForResult(navigator.createShareIntent(), 10);
					}
				}
				return true;
			}
		});

	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		View inflate = getLayoutInflater().inflate(R.layout.crypto_fragment_file, viewGroup, false);
		this.toolbar = (Toolbar) inflate.findViewById(R.id.toolbar);
		this.toolbarTitle = (TextView) inflate.findViewById(R.id.toolbar_title);
		this.downloadHolder = inflate.findViewById(R.id.file_download_holder);
		this.progressBar = (BkdProgressBar) inflate.findViewById(R.id.download_progressbar);
		this.progressText = (TextView) inflate.findViewById(R.id.download_progresstext);
		this.errorView = inflate.findViewById(R.id.empty_error_view);
		this.errorText = (TextView) inflate.findViewById(R.id.emptyViewText);
		this.errorImage = (ImageView) inflate.findViewById(R.id.emptyViewImage);
		this.contentHolder = (FrameLayout) inflate.findViewById(R.id.content_holder);
		this.fullScreenContentHolder = (FrameLayout) inflate.findViewById(R.id.fullscreen_content_holder);
		boolean fullScreen = isFullScreen();
		if (fullScreen) {
			ServiceProvider.setPipFlag(true);
			this.fullScreenContentHolder.addView(createContentView(getLayoutInflater(), this.fullScreenContentHolder));
			FileUtils.hideView(this.contentHolder);
			FileUtils.showView(this.fullScreenContentHolder);
			FileUtils.hideView(this.toolbar);
		} else {
			this.contentHolder.addView(createContentView(getLayoutInflater(), this.contentHolder));
			FileUtils.hideView(this.fullScreenContentHolder);
			FileUtils.showView(this.contentHolder);
		}
		return inflate;
	}
}
