/*
 * Binds a paged list of gallery entries to a RecyclerView, where each entry is either a media item
 * wrapping a message or a date separator. getItemViewType sends item models to view type 500 and
 * everything else to 501. onCreateViewHolder inflates the matching layout and wires click and
 * overflow-menu listeners once per holder, and onBindViewHolder fills a holder from the item at
 * its position. Taps and menu choices are not handled here: they go to the five callbacks given to
 * the constructor.
 */
package app.gallery.media;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.FileUtils;
import app.chat.message2.ImageMessage;
import app.chat.message2.ImageMessage2;

import androidx.appcompat.widget.PopupMenu;
import androidx.paging.PagingDataAdapter;

import com.biokoda.biocoded.R;

import crypto.app.legacy.data.message.FileMessage;
import crypto.app.legacy.data.message.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;
import androidx.recyclerview.widget.DiffUtil;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import kotlin.NoWhenBranchMatchedException;
import android.view.LayoutInflater;

public final class MediaAdapter extends PagingDataAdapter<MediaViewModel.ListModel, RecyclerView.ViewHolder> {

  /**
   * PagingDataAdapter uses this to work out row changes. Item identity is full equality of the
   * models, while content sameness compares only message ids or separator epochs; a media item and
   * a separator are never the same in content.
   */
  public static final DiffUtil.ItemCallback diffCallback =
      new DiffUtil.ItemCallback() {
        @Override
        public boolean areItemsTheSame(Object first, Object second) {
          MediaViewModel.ListModel oldItem = (MediaViewModel.ListModel) first;
          MediaViewModel.ListModel newItem = (MediaViewModel.ListModel) second;
          Intrinsics.checkNotNullParameter(oldItem, "oldItem");
          Intrinsics.checkNotNullParameter(newItem, "newItem");
          // Whatever ListModel's equals compares decides whether a row is kept in place or
          // replaced.
          return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(Object first, Object second) {
          MediaViewModel.ListModel oldItem = (MediaViewModel.ListModel) first;
          MediaViewModel.ListModel newItem = (MediaViewModel.ListModel) second;
          Intrinsics.checkNotNullParameter(oldItem, "oldItem");
          Intrinsics.checkNotNullParameter(newItem, "newItem");
          boolean messagesSame = false;
          if (oldItem instanceof MediaViewModel.ListModel.ItemModel
              && newItem instanceof MediaViewModel.ListModel.ItemModel) {
            MediaViewModel.ListModel.ItemModel oldItemModel =
                (MediaViewModel.ListModel.ItemModel) oldItem;
            MediaViewModel.ListModel.ItemModel newItemModel =
                (MediaViewModel.ListModel.ItemModel) newItem;
            messagesSame = Intrinsics.areEqual(
                oldItemModel.message.mMessageId, newItemModel.message.mMessageId);
          }
          boolean separatorSame = false;
          if (oldItem instanceof MediaViewModel.ListModel.SeparatorModel
              && newItem instanceof MediaViewModel.ListModel.SeparatorModel) {
            MediaViewModel.ListModel.SeparatorModel oldSeparatorModel =
                (MediaViewModel.ListModel.SeparatorModel) oldItem;
            MediaViewModel.ListModel.SeparatorModel newSeparatorModel =
                (MediaViewModel.ListModel.SeparatorModel) newItem;
            separatorSame = oldSeparatorModel.epochSeconds == newSeparatorModel.epochSeconds;
          }
          // Same item: both media items with the same message id, or both separators for the same epoch
          return messagesSame || separatorSame;
        }
      };

  /**
   * The four menu callbacks may be null; a menu choice whose callback is null returns false
   * without acting.
   */
  public final Function1<FileMessage, Unit> onRenameClick;
  public final Function1<FileMessage, Unit> onSaveAsClick;
  public final Function1<Message, Unit> onShareClick;
  public final Function1<Message, Unit> onDeleteClick;
  /**
   * Required callback for taps on a media row; it receives the item model's own position field.
   */
  public final Function1<Integer, Unit> onItemClick;
  /**
   * Chooses the grid or list media layout in onCreateViewHolder. The constructor sets it to true,
   * and a change affects only holders created afterwards.
   */
  public boolean gridMode;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    // Holder and item types are checked separately: a MediaHolder whose item is not an ItemModel,
    // such as a null placeholder, is left as it was.
    if (holder instanceof MediaHolder) {
      MediaViewModel.ListModel listModel = getItem(position);
      if (listModel instanceof MediaViewModel.ListModel.ItemModel) {
        MediaHolder mediaHolder = (MediaHolder) holder;
        Message message = ((MediaViewModel.ListModel.ItemModel) listModel).message;
        View view = mediaHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        Context context = view.getContext();

        // Only ImageMessage supplies a size; any other type leaves fileSize at 0, which hides the
        // size view.
        ImageMessage fileMessage = (ImageMessage) (message instanceof ImageMessage ? message : null);
        // Set file size
        long fileSize = 0L;
        if (fileMessage != null) {
            fileSize = fileMessage.mFileSize;
        }
        // sizeView, dateView, fileNameView and statusView may be missing from a layout, so each
        // use is null-checked.
        if (fileSize > 0) {
          if (mediaHolder.sizeView != null) {
            mediaHolder.sizeView.setText(FileUtils.formatFileSize(fileSize));
          }
          if (mediaHolder.sizeView != null) {
            FileUtils.showView(mediaHolder.sizeView);
          }
        } else {
          if (mediaHolder.sizeView != null) {
            FileUtils.hideView(mediaHolder.sizeView);
          }
        }

        // Set date
        int epoch = 0;
        // The date also comes only from ImageMessage, and mEpoch is in seconds.
        if (message instanceof ImageMessage) {
          epoch = ((ImageMessage) message).mEpoch;
        }

          if (epoch > 0) {
          // Multiplying by 1000L does the arithmetic in long. For example, 3,000,000 seconds
          // becomes 3,000,000,000 ms, which is past the int maximum of 2,147,483,647. A new
          // formatter is built on each bind and uses the device locale.
          String formattedDate =
              new SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.getDefault())
                  .format(new Date(epoch * 1000L));
          if (mediaHolder.dateView != null) {
            mediaHolder.dateView.setText(formattedDate);
          }
          if (mediaHolder.dateView != null) {
            FileUtils.showView(mediaHolder.dateView);
          }
        } else {
          if (mediaHolder.dateView != null) {
            FileUtils.hideView(mediaHolder.dateView);
          }
        }

        // Set file name or gone if empty
        if (message instanceof ImageMessage) {
          // The name is shown only for an ImageMessage with a non-empty name; every other case
          // hides the view, so a recycled holder does not keep an old name.
          fileMessage = (ImageMessage) message;
          String fileName = fileMessage.mFileName;
          if (!TextUtils.isEmpty(fileName) && mediaHolder.fileNameView != null) {
            mediaHolder.fileNameView.setText(fileName);
            FileUtils.showView(mediaHolder.fileNameView);
          } else {
            if (mediaHolder.fileNameView != null) {
              FileUtils.hideView(mediaHolder.fileNameView);
            }
          }
        } else {
          if (mediaHolder.fileNameView != null) {
            FileUtils.hideView(mediaHolder.fileNameView);
          }
        }

        // Picks the image source by message type. ImageMessage loads its stored file and hides the
        // play icon and status. ImageMessage2 loads its thumbnail path with path type 3, shows the
        // play icon and puts a duration in the status view.
        Uri uriToLoad = null;
        if (message instanceof ImageMessage) {
          uriToLoad = FileUtils.toUri(((ImageMessage) message).mStoragePath, ((ImageMessage) message).mPathType);
          FileUtils.hideView(mediaHolder.playIcon);
          if (mediaHolder.statusView != null) {
            FileUtils.hideView(mediaHolder.statusView);
          }
        } else if (message instanceof ImageMessage2) {
          uriToLoad = FileUtils.toUri(((ImageMessage2) message).getThumbnailPath(), 3);
          FileUtils.showView(mediaHolder.playIcon);

          // uploadState is formatted as a duration unless it is -1, in which case the live label
          // string is shown.
          String duration =
              ((ImageMessage2) message).uploadState != -1
                  ? FileUtils.formatDuration(((ImageMessage2) message).uploadState)
                  : context.getString(R.string.crypto_fenlerix_live);

          if (mediaHolder.statusView != null) {
            mediaHolder.statusView.setText(duration);
          }
          if (mediaHolder.statusView != null) {
            FileUtils.showView(mediaHolder.statusView);
          }
        } else {
          // Other message types start no load. Clearing the view cancels any request a recycled
          // holder still has, then the placeholder drawable is shown.
          Glide.with(context).clear(mediaHolder.imageView);
          mediaHolder.imageView.setImageDrawable(
              context.getDrawable(R.drawable.crypto_ic_gallery_image_placeholder));
          FileUtils.hideView(mediaHolder.expireIcon);
          FileUtils.hideView(mediaHolder.playIcon);
          if (mediaHolder.statusView != null) {
            FileUtils.hideView(mediaHolder.statusView);
          }
        }

        // The load shows the placeholder until it finishes and skips the transition animation.
        // Failures go to MediaImageListener, which retries from another path of the same message.
        if (uriToLoad != null) {
          RequestBuilder request = Glide.with(context).load(uriToLoad);
          request.placeholder(context.getDrawable(R.drawable.crypto_ic_gallery_image_placeholder));
          request.transition(GenericTransitionOptions.withNoTransition());
          request.listener(new MediaImageListener(mediaHolder, message, context));
          request.into(mediaHolder.imageView);
        }

        // The expire icon is shown when the message can expire and has not yet expired; a null
        // message hides it.
        boolean expired =
            message != null
                && message.isExpirational()
                && !message.isExpired();
        if (expired) {
          FileUtils.showView(mediaHolder.expireIcon);
        } else {
          FileUtils.hideView(mediaHolder.expireIcon);
        }
      }
    } else if (holder instanceof SeparatorHolder) {
      // A separator row shows its epochSeconds formatted by FileUtils.formatDateLong.
      MediaViewModel.ListModel listModel = getItem(position);
      if (listModel instanceof MediaViewModel.ListModel.SeparatorModel) {
        SeparatorHolder separatorHolder = (SeparatorHolder) holder;
        separatorHolder.separatorView.setText(
            FileUtils.formatDateLong(
                ((MediaViewModel.ListModel.SeparatorModel) listModel).epochSeconds));
      }
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    int layoutRes;
    // Type 500 inflates the media layout, grid or list according to gridMode; any other type,
    // including 501, inflates the separator layout.
    switch (viewType) {
      case 500: {
        if (gridMode) {
          layoutRes = R.layout.crypto_item_gallery_media_grid;
        } else {
          if (gridMode) {
            throw new NoWhenBranchMatchedException();
          }
          layoutRes = R.layout.crypto_item_gallery_media_list;
        }
        break;
      }
      default:
        layoutRes = R.layout.crypto_item_gallery_media_separator;
    }
    View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    final RecyclerView.ViewHolder viewHolder;
    // The holder class is chosen by the same 500 test as the layout, so a MediaHolder always wraps
    // a media layout.
    if (viewType == 500) {
      Intrinsics.checkNotNullExpressionValue(view, "view");
      viewHolder = new MediaHolder(view);
    } else {
      Intrinsics.checkNotNullExpressionValue(view, "view");
      viewHolder = new SeparatorHolder(view);
    }

    if (viewHolder instanceof MediaHolder) {
      MediaHolder mediaHolder = (MediaHolder) viewHolder;
      // Listeners are attached once per holder rather than on every bind, so they look up the
      // current item when the click happens.
      mediaHolder.rootView.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
              // NO_POSITION means the holder is no longer tied to an item, for example while it is
              // being removed; the tap is then ignored.
              int position = ((MediaHolder) viewHolder).getBindingAdapterPosition();
              if (position == RecyclerView.NO_POSITION) {
                return;
              }
              MediaViewModel.ListModel viewModel = getItem(position);
              if (viewModel instanceof MediaViewModel.ListModel.ItemModel) {
                // Passes the model's position field, not the adapter position; separators take
                // adapter slots, so the two can differ.
                onItemClick.invoke(((MediaViewModel.ListModel.ItemModel) viewModel).position);
              }
            }
          });
      // A layout without a more button gets no menu.
      if (mediaHolder.moreButton != null) {
        mediaHolder.moreButton.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public final void onClick(final View clickedView) {
                // The position is bounds-checked because the list may have changed since bind. The
                // root click above only skips a missing position.
                if (FileUtils.isAdapterPositionInBounds(
                    MediaAdapter.this, ((MediaHolder) viewHolder).getBindingAdapterPosition())) {
                  MediaViewModel.ListModel viewModel = getItem(((MediaHolder) viewHolder).getBindingAdapterPosition());
                  if (viewModel instanceof MediaViewModel.ListModel.ItemModel) {
                    final MediaViewModel.ListModel.ItemModel model =
                        (MediaViewModel.ListModel.ItemModel) viewModel;
                    // The menu is anchored to the tapped button and styled with the theme's
                    // overflow menu attribute.
                    PopupMenu popupMenu =
                        new PopupMenu(
                            ((MediaHolder) viewHolder).moreButton.getContext(),
                            clickedView,
                            0,
                            R.attr.actionOverflowMenuStyle,
                            0);
                    popupMenu.inflate(R.menu.crypto_menu_gallery_attachment);
                    popupMenu.setOnMenuItemClickListener(
                        new PopupMenu.OnMenuItemClickListener() {
                          @Override
                          public final boolean onMenuItemClick(MenuItem item) {
                            Intrinsics.checkNotNullParameter(item, "item");
                            // Rename and save-as need a FileMessage, while delete and share take
                            // any message. A missing callback or a message that is not a file
                            // returns false without acting.
                            switch (item.getItemId()) {
                              case R.id.action_gallery_rename: {
                                if (model.message instanceof FileMessage && onRenameClick != null) {
                                  Function1 renameLabdaMethod = onRenameClick;
                                  FileMessage fileMessage = (FileMessage) model.message;
                                  renameLabdaMethod.invoke(fileMessage);
                                } else {
                                  return false;
                                }
                                break;
                              }
                              case R.id.action_gallery_save_as: {
                                if (model.message instanceof FileMessage && onSaveAsClick != null) {
                                  Function1 saveLambdaMethod = onSaveAsClick;
                                  FileMessage fileMessage = (FileMessage) model.message;
                                  saveLambdaMethod.invoke(fileMessage);
                                } else {
                                  return false;
                                }
                                break;
                                }
                              case R.id.action_gallery_delete: {
                                if (onDeleteClick != null) {
                                  onDeleteClick.invoke(model.message);
                                } else {
                                  return false;
                                }
                                break;
                              }
                              case R.id.action_share_in_chat: {
                                if (onShareClick != null) {
                                  onShareClick.invoke(model.message);
                                } else {
                                  return false;
                                }
                                break;
                                }
                              default: {
                                return false;
                              }
                            }
                            // Every path, handled or not, returns false from this listener.
                            return false;
                          }
                        });
                    popupMenu.show();
                  }
                }
              }
            });
      }
    }
    return viewHolder;
  }

  @Override
  public int getItemViewType(int position) {
    // Anything that is not an ItemModel, including a null placeholder from getItem, is treated as
    // a separator row.
    return this.getItem(position) instanceof MediaViewModel.ListModel.ItemModel ? 500 : 501;
  }

  public MediaAdapter(
      Function1<? super Integer, Unit> onImageMessageClick, Function1<? super FileMessage, Unit> onRenameClick, Function1<? super FileMessage, Unit> onSaveAsClick, Function1<? super Message, Unit> onShareClick, Function1<? super Message, Unit> onDeleteClick) {
    // Only onItemClick is checked for null; the four menu callbacks may be null. The casts drop
    // the wildcard bounds to fit the field types.
    super(diffCallback);
    Intrinsics.checkNotNullParameter(onImageMessageClick, "onItemClick");
    this.onItemClick = (Function1<Integer, Unit>) onImageMessageClick;
        this.onRenameClick = (Function1<FileMessage, Unit>) onRenameClick;
        this.onSaveAsClick = (Function1<FileMessage, Unit>) onSaveAsClick;
        this.onShareClick = (Function1<Message, Unit>) onShareClick;
        this.onDeleteClick = (Function1<Message, Unit>) onDeleteClick;
        // The grid layout is the default until gridMode is changed.
        gridMode = true;
    }

    /**
     * Caches the views of a media row. rootView, imageView, expireIcon and playIcon are checked to
     * be non-null and must exist in the layout; the rest are looked up without a check and may be
     * null.
     */
    public static final class MediaHolder extends RecyclerView.ViewHolder {
    public final View rootView;
    public final ImageView imageView;
    public final ImageView expireIcon;
    public final ImageView playIcon;
    public final ImageView moreButton;
    public final TextView fileNameView;
    public final TextView statusView;
    public final TextView dateView;
    public final TextView sizeView;

    public MediaHolder(View itemView) {
      super(itemView);
      Intrinsics.checkNotNullParameter(itemView, "itemView");

          View findViewById = itemView.findViewById(R.id.crypto_media_root_view);
          Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.crypto_media_root_view)");
          rootView = findViewById;
          findViewById = itemView.findViewById(R.id.crypto_media_image);
          Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.crypto_media_image)");
          imageView = (ImageView) findViewById;
          findViewById = itemView.findViewById(R.id.crypto_media_img_expire);
          Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.\u2026.crypto_media_img_expire)");
          expireIcon = (ImageView) findViewById;
          findViewById = itemView.findViewById(R.id.crypto_media_img_play);
          Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.crypto_media_img_play)");
          playIcon = (ImageView) findViewById;
          fileNameView = (TextView) itemView.findViewById(R.id.crypto_media_tv_file_name);
          statusView = (TextView) itemView.findViewById(R.id.crypto_media_tv_status);
          dateView = (TextView) itemView.findViewById(R.id.crypto_media_tv_file_date);
          sizeView = (TextView) itemView.findViewById(R.id.crypto_media_tv_file_size);
          moreButton = (ImageView) itemView.findViewById(R.id.crypto_media_img_more);
        }
    }

    /**
     * Caches the single text view of a separator row, which must exist in its layout.
     */
    public static final class SeparatorHolder extends RecyclerView.ViewHolder {

    public final TextView separatorView;

    public SeparatorHolder(View itemView) {
      super(itemView);
      Intrinsics.checkNotNullParameter(itemView, "itemView");
      View findViewById = itemView.findViewById(R.id.crypto_tv_separator);
      Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.crypto_tv_separator)");
      separatorView = (TextView) findViewById;
    }
  }
}
