/*
 * Lets a remote-control or touch user browse categories and channels supplied by view models, and
 * sends the chosen channel's stream to an installed external player app. Favorites, password locks
 * and category order are saved as ChannelState records. onCreate wires the adapters and view
 * models, then observeCategories passes each category list to loadChannels, which fills the
 * channel list and plays selectedChannelIndex on the first delivery. dispatchKeyEvent switches
 * channels with the D-pad, opens the menu on Enter and collects typed digits into
 * channelNumberInput, which a Handler countdown commits through playChannelAt. Locked items go
 * through password dialogs, and the two popup menus are built once and re-bound to the pressed
 * item each time they open.
 */
package com.melmeren.hometv.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import app.util.ApiUrls;
import app.util.AppPrefs;
import app.util.ScreenUtils;

import helper.ActivityHelper;

import com.melmeren.hometv.adapter.LiveAdapter;
import com.melmeren.hometv.adapter.LiveCatAdapter;
import com.varlite.hometv.R;

import base.BaseActivity;

import favorites.ChannelStateViewModel;

import channel.ChannelViewModel;

import category.CategoryViewModel;

import factory.ViewModelFactory;

import model.CategoryItem;
import model.ChannelItem;
import model.ChannelState;

import java.util.ArrayList;
import java.util.List;

import obfuse3.obfuse.StringPool;

public class ExternalActivity extends BaseActivity
{

  /**
   * Digits typed on the remote accumulate here. The string is parsed as a one-based channel number
   * and replaced with a StringPool value after a channel opens or a commit fails.
   */
  private String channelNumberInput = StringPool.UUum();
  private Handler handler = new Handler();
  private Runnable commitRunnable; // re-posted every second until the typed number is committed

  /**
   * Counts one-second ticks since the last digit. resetAndCommitChannelNumber sets it to zero, and
   * commitChannelNumber commits only once it exceeds 3.
   */
  private int keyPressCount;

  @BindView(R.id.mainroot)
  ConstraintLayout mainRoot;

  @BindView(R.id.menu_layout)
  ConstraintLayout menuLayout;
  @BindView(R.id.input_key)
  TextView search_key;
  @BindView(R.id.rv_channels)
  ListView channelsRV;
  @BindView(R.id.rv_packages)
  ListView packagesRV;
  /**
   * These popup buttons are assigned in initChannelMenu and initCategoryMenu rather than bound by
   * ButterKnife, because they live in separately inflated popup layouts.
   */
  Button favoriteButton;
  Button channelLockButton;
  Button categoryLockButton;
  Button moveUpButton;
  Button moveDownButton;

  /**
   * Zero-based positions in the channel and category adapters; the key handlers, the list clicks
   * and loadChannels' first-load playback all read and write them.
   */
  private int selectedChannelIndex = 0;
  private int selectedCategoryIndex = 0;
  /**
   * Cleared after the first channel list arrives, so the automatic start of playback happens once
   * per activity instance and not on every later delivery.
   */
  private boolean firstLoad = true;


  private LiveAdapter channelAdapter;
  private LiveCatAdapter categoryAdapter;
  private PopupWindow channelMenu;
  private PopupWindow categoryMenu;
  private GestureDetector gestureDetector;
  /**
   * Read once in onCreate, with a default of 2. openChannelExternally checks it: 2 selects one
   * player package, and any other value selects the other.
   */
  private int playerType;

  // ViewModels
  private ChannelStateViewModel channelStateViewModel;
  private ChannelViewModel channelViewModel;
  private CategoryViewModel categoryViewModel;

  ViewModelFactory viewModelFactory;

  /**
   * A missing key or an empty stored value makes this return true and sends lock actions to
   * password creation instead of a password prompt.
   */
  private boolean isPasswordUnset()
  {
    return AppPrefs.prefs.getString(StringPool.PrXjqueSw(), "").length() == 0;
  }

  /**
   * Runs immediately after each digit and then on every Handler tick. Trace: the digit resets the
   * count to 0, and the runs at about 0, 1, 2 and 3 seconds raise it to 1, 2, 3 and 4. The run at
   * about 4 seconds sees 4 > 3 and commits. The number is one-based, so "12" becomes index 11.
   */
  private void commitChannelNumber()
  {
    if (keyPressCount > 3 && !channelNumberInput.isEmpty())
    {
      int index = Integer.parseInt(channelNumberInput) - 1;
      // Only an upper bound is checked. An in-range index opens the channel; otherwise the typed
      // digits are replaced and the number overlay is hidden without playing anything.
      if (index < channelAdapter.getCount())
      {
        search_key.setVisibility(View.GONE);

        selectedChannelIndex = index;
        playChannelAt(index);
      } else
      {
        channelNumberInput = StringPool.CEoXWlZC();
        search_key.setVisibility(View.GONE);

      }
    } else
    {
      // Not ready yet, so the count is increased and another tick is queued, continuing the
      // countdown.
      scheduleChannelNumberCommit();
    }
  }

  /**
   * Three outcomes: with no password stored, the user is asked to create one first; a locked
   * category asks for the password before unlocking; an unlocked category is locked, saved and the
   * menu closed. The view argument is not used.
   */
  private void toggleCategoryLock(int position, View v)
  {
    if (isPasswordUnset())
    {
      showCreatePasswordDialog();
    } else if (categoryAdapter.getCategory(position).isLocked())
    {
      promptUnlockCategory(categoryAdapter.getCategory(position));
    } else
    {
      categoryAdapter.getCategory(position).setLocked(true);
      saveCategoryState(categoryAdapter.getCategory(position));
      categoryMenu.dismiss();
    }
  }

  /**
   * Favoriting needs no password. The flag is flipped in place and then saved, and
   * saveChannelState refreshes the list so the change shows.
   */
  private void toggleChannelFavorite(ChannelItem item, View v)
  {
    item.setFavorite(!item.isFavorite());
    saveChannelState(item);
    channelMenu.dismiss();
  }

  /**
   * Follows the same three-way rule as toggleCategoryLock: a password must exist before anything
   * can be locked, and unlocking requires entering it.
   */
  private void toggleChannelLock(ChannelItem item, View v)
  {
    if (isPasswordUnset())
    {
      showCreatePasswordDialog();
    } else if (item.isLocked())
    {
      promptUnlockChannel(item);
    } else
    {
      item.setLocked(true);
      saveChannelState(item);
      channelMenu.dismiss();
    }
  }

  /**
   * Each digit restarts the four-step countdown from zero by removing the pending commitRunnable,
   * replacing it and running the new one immediately.
   */
  private void resetAndCommitChannelNumber()
  {
    handler.removeCallbacks(commitRunnable);
    keyPressCount = 0;
    commitRunnable = this::commitChannelNumber;
    commitRunnable.run();
  }

  /**
   * Builds an explicit intent for the playerType == 2 package with the stream URI and a MIME type
   * from StringPool. startActivity is called only after openChannelExternally has confirmed the
   * package is installed.
   */
  private void playWithMxPlayer(Uri uri)
  {
    Intent intent = new Intent(StringPool.lR());
    intent.setDataAndType(uri, StringPool.dTLRkZZWh());
    intent.setPackage(StringPool.ZTuQ());
    startActivity(intent);
  }

  /**
   * The shared path for opening a channel by index, used by list clicks, D-pad zapping, digit
   * commits and first load. A null channel does nothing. A locked channel asks for the password
   * first. Any Exception from opening or prompting is caught here, so it never leaves the key and
   * click handlers.
   */
  private void playChannelAt(int index)
  {
    ChannelItem channel = channelAdapter.getChannel(index);
    if (channel != null)
    {
      try
      {
        if (!channel.isLocked())
        {
          openChannelExternally(channel);
          // The typed digits are replaced once a channel actually opens, so the next digit starts
          // a new number.
          channelNumberInput = StringPool.z();
        } else
        {
          promptChannelPassword(channel, index);
        }
      } catch (Exception e)
      {
      }
    }
  }

  /**
   * Unlike playWithMxPlayer, this sets an explicit component inside the package and calls
   * setDataAndTypeAndNormalize, which normalizes the URI scheme and MIME type before they go into
   * the intent.
   */
  private void playWithVlc(Uri uri)
  {
    Intent intent = new Intent(StringPool.zIYXF());
    String vlcPackage = StringPool.xMKAl();
    intent.setPackage(vlcPackage);
    intent.setDataAndTypeAndNormalize(uri, StringPool.zJ());
    intent.setComponent(new ComponentName(vlcPackage, StringPool.eOrRb()));
    startActivity(intent);
  }

  /**
   * postAtTime uses the uptime clock, so the tick fires one second after now unless
   * resetAndCommitChannelNumber removes it first.
   */
  private void scheduleChannelNumberCommit()
  {
    keyPressCount++;
    handler.postAtTime(commitRunnable, SystemClock.uptimeMillis() + 1000);
  }

  /**
   * Observers on both LiveData sources are removed first, so switching categories leaves only one
   * observer active. Without that, an older category's list could still reach channelAdapter. A
   * categoryId equal to the StringPool.OpsSIFbw() value loads every channel; any other id filters
   * by that category.
   */
  private void loadChannels(String categoryId)
  {
    channelViewModel.getAllChannels().removeObservers(this);
    channelViewModel.getChannels().removeObservers(this);
    try
    {
      if (categoryId.equals(StringPool.OpsSIFbw()))
      {
        channelViewModel.loadAllChannels();
        channelViewModel
          .getAllChannels()
          .observe(this, new Observer<List<ChannelItem>>()
          {
            @Override
            public void onChanged(List<ChannelItem> channels)
            {
              // Each delivery replaces the adapter contents and moves focus back to the top of the
              // channel list.
              channelAdapter.setChannels(channels);
              channelsRV.setSelectionAfterHeaderView();

              channelsRV.setNextFocusLeftId(selectedCategoryIndex);
              channelsRV.requestFocus();
              // Plays automatically only on the first delivery, using selectedChannelIndex (0 at
              // startup).
              if (firstLoad)
              {
                playChannelAt(selectedChannelIndex);
                firstLoad = false;
              }
            }
          });
      } else
      {
        channelViewModel.selectCategory(categoryId);
        channelViewModel
          .getChannels()
          .observe(this, new Observer<List<ChannelItem>>()
          {
            @Override
            public void onChanged(List<ChannelItem> channels)
            {
              // The filtered branch handles each delivery the same way as the all-channels branch:
              // it replaces the list, resets focus and plays once on the first load.
              channelAdapter.setChannels(channels);
              channelsRV.setSelectionAfterHeaderView();

              channelsRV.setNextFocusLeftId(selectedCategoryIndex);
              channelsRV.requestFocus();
              if (firstLoad)
              {
                playChannelAt(selectedChannelIndex);
                firstLoad = false;

              }
            }
          });
      }
    } catch (Exception e)
    {
    }
  }

  /**
   * Each category list delivery is sent back into loadChannels for the category at
   * selectedCategoryIndex. That index is not checked against the new list's size, so the list must
   * contain that position. loadChannels removes its earlier observers, so repeated deliveries do
   * not stack them.
   */
  private void observeCategories()
  {
    categoryViewModel.loadCategories();
    categoryViewModel
      .getCategories()
      .observe(this, new Observer<List<CategoryItem>>()
      {
        @Override
        public void onChanged(List<CategoryItem> categories)
        {
          categoryAdapter.setCategories(categories);
          loadChannels(categoryAdapter.getCategory(selectedCategoryIndex).getId());
        }
      });
  }

  /**
   * A tap stores the position first, so later D-pad zapping continues from the tapped channel.
   */
  @OnItemClick(R.id.rv_channels)
  public void onChannelItemClick(AdapterView<?> adapterView, int position)
  {
    selectedChannelIndex = position;
    playChannelAt(position);
  }

  /**
   * Returning true consumes the long press, so a normal item click does not also fire and start
   * playback.
   */
  @OnItemLongClick(R.id.rv_channels)
  public boolean onLongChannelItemClick(AdapterView<?> adapterView, int position)
  {
    showChannelMenu(channelAdapter.getChannel(position));
    return true;
  }

  /**
   * An unlocked category is opened directly and selection restarts at channel 0. A locked one asks
   * for the password if one is stored; if none is stored, the user is asked to create one.
   */
  @OnItemClick(R.id.rv_packages)
  public void onPackageItemClick(AdapterView<?> adapterView, int position)
  {
    CategoryItem category = categoryAdapter.getCategory(position);
    if (!category.isLocked())
    {
      selectedCategoryIndex = position;
      selectedChannelIndex = 0;
      loadChannels(category.getId());
      channelsRV.requestFocus();
      channelsRV.setSelection(0);

    } else if (!isPasswordUnset())
    {
      promptCategoryPassword(category, position);
    } else
    {
      showCreatePasswordDialog();
    }
  }

  @OnItemLongClick(R.id.rv_packages)
  public boolean onLongCategoryItemClick(AdapterView<?> adapterView, int position)
  {
    showCategoryMenu(position);
    return true;
  }


  /**
   * The position is held in a one-element array so the click listeners below can change it. After
   * each move the menu keeps acting on the same category at its new index. Listeners are replaced
   * on every show because the buttons are shared by all categories.
   */
  private void showCategoryMenu(int position)
  {
    final int[] currentPosition = { position };

    categoryMenu.showAtLocation(mainRoot, Gravity.CENTER, 0, 0);

    moveUpButton.setOnClickListener(
      new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          // Bounds keep moves inside the list. With 5 categories, Up does nothing at index 0 and
          // Down does nothing at index 4. Each valid move saves the whole order and keeps the
          // moved row selected.
          if (currentPosition[0] > 0)
          {
            categoryAdapter.moveUp(currentPosition[0]);
            currentPosition[0]--;
            saveCategoryOrder();
            packagesRV.setSelection(currentPosition[0]);
          }
        }
      });

    moveDownButton.setOnClickListener(
      new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          if (currentPosition[0] < categoryAdapter.getCount() - 1)
          {
            categoryAdapter.moveDown(currentPosition[0]);
            currentPosition[0]++;
            saveCategoryOrder();

            packagesRV.setSelection(currentPosition[0]);
          }
        }
      });

    // The label is taken from the lock state when the menu opens and is not changed by moves or by
    // toggling.
    if (categoryAdapter.getCategory(position).isLocked())
    { //is blocked
      categoryLockButton.setText(getResources().getString(R.string.remove_lock));
    } else
    {
      categoryLockButton.setText(getResources().getString(R.string.add_lock));
    }
    // This handler uses currentPosition, where the category stands after any moves.
    categoryLockButton.setOnClickListener(v -> toggleCategoryLock(currentPosition[0], v));
  }

  /**
   * One popup serves every channel, so the labels and both listeners are rebound to this item each
   * time. Otherwise the buttons would still act on the previously pressed channel.
   */
  private void showChannelMenu(ChannelItem item)
  {

    channelMenu.showAtLocation(mainRoot, Gravity.CENTER, 0, 0);

    if (item.isFavorite())
    {
      favoriteButton.setText(getResources().getString(R.string.remove_fav));
    } else
    {
      favoriteButton.setText(getResources().getString(R.string.add_fav));
    }
    if (item.isLocked())
    {
      channelLockButton.setText(getResources().getString(R.string.remove_lock));
    } else
    {
      channelLockButton.setText(getResources().getString(R.string.add_lock));
    }

    favoriteButton.setOnClickListener(v -> toggleChannelFavorite(item, v));
    channelLockButton.setOnClickListener(v -> toggleChannelLock(item, v));
  }

  /**
   * The password fields turn off automatic soft input, so this shows the keyboard only when a
   * field is clicked. The service name comes from StringPool.m(), and a null manager is skipped.
   */
  private void showSoftKeyboard(View view)
  {
    InputMethodManager inputMethodManager =
      (InputMethodManager) getSystemService(StringPool.m());
    if (inputMethodManager != null)
    {
      inputMethodManager.showSoftInput(view, 0);
    }
  }

  /**
   * Opening the menu also brings the current channel into view and focus, so navigation continues
   * from the channel that is playing.
   */
  private void showMenu()
  {
    menuLayout.setVisibility(View.VISIBLE);
    channelsRV.requestFocus();
    channelsRV.setSelection(selectedChannelIndex);
    channelsRV.smoothScrollToPosition(selectedChannelIndex);
  }

  /**
   * Changes are written to the category view model and also kept as a ChannelState built from the
   * category id and order, a constant true and the lock flag. Category states use 2 as the last
   * argument where saveChannelState uses 1.
   */
  private void saveCategoryState(CategoryItem category)
  {
    categoryViewModel.updateCategory(category);
    ChannelState channelState =
      new ChannelState(
        category.getId(),
        category.getOrder(),
        true,
        category.isLocked(),
        2
      );
    channelStateViewModel.saveState(channelState);
    categoryAdapter.notifyDataSetChanged();
  }

  /**
   * The channel's stream id, as a string, is the state id. Favorite and lock flags are stored
   * together, so each toggle saves both current values.
   */
  private void saveChannelState(ChannelItem item)
  {
    channelViewModel.updateChannel(item);
    ChannelState channelState =
      new ChannelState(
        item.getStreamId().toString(),
        item.getOrder(),
        item.isFavorite(),
        item.isLocked(),
        1
      );
    channelStateViewModel.saveState(channelState);
    channelAdapter.notifyDataSetChanged();
  }


  /**
   * Stores every category's list position as its order, not only the moved ones. Example: after
   * moving index 3 up, the rows at indices 2 and 3 swap, and all n states are saved with orders 0
   * to n−1.
   */
  private void saveCategoryOrder()
  {
    List<ChannelState> states = new ArrayList<>();
    List<CategoryItem> list = categoryAdapter.getCategories();
    for (int i = 0; i < list.size(); i++)
    {
      states.add(
        new ChannelState(
          list.get(i).getId(),
          i,
          true,
          list.get(i).isLocked(),
          2
        )
      );
    }
    channelStateViewModel.saveStates(states);

    // Copies each saved order and lock flag back onto the matching CategoryItem by id before
    // updateCategories. This nested loop costs n² comparisons.
    for (ChannelState s : states)
    {
      for (CategoryItem c : list)
      {
        if (s.getId().equals(c.getId()))
        {
          c.setOrder(s.getOrder());
          c.setLocked(s.isLocked());
        }
      }
    }

    categoryViewModel.updateCategories(list);
  }


  /**
   * Offers to install a missing player package. The Download button first tries a URI made of the
   * StringPool.DUQkJ() prefix and the package name. If no activity can handle it, it tries the
   * StringPool.vCl() prefix instead. Only Cancel closes the dialog.
   */
  private void showDownloadDialog(String appName, String packageName)
  {
    String message = getString(R.string.download_msg, appName);

    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    View dialogView = getLayoutInflater().inflate(R.layout.dialog_message, null);

    Button yes = dialogView.findViewById(R.id.yes_button);
    Button cancel = dialogView.findViewById(R.id.cancel_button);
    TextView title = dialogView.findViewById(R.id.dialog_title);
    TextView msg = dialogView.findViewById(R.id.dialog_text);

    yes.setText(getResources().getString(R.string.download));
    cancel.setText(getResources().getString(R.string.cancel));
    msg.setText(message);
    title.setText(getResources().getString(R.string.important));

    builder.setView(dialogView);
    final AlertDialog dialog = builder.create();
    dialog.show();
    yes.setOnClickListener(
      new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          String str = StringPool.Q();
          try
          {
            startActivity(new Intent(str, Uri.parse(StringPool.DUQkJ() + packageName)));
          } catch (ActivityNotFoundException e)
          {
            startActivity(new Intent(str, Uri.parse(StringPool.vCl() + packageName)));
          }
        }
      });
    cancel.setOnClickListener(
      new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          dialog.dismiss();
        }
      });
  }

  /**
   * Empty input is rejected before comparison, so an empty stored value cannot be matched. Right
   * or wrong, the dialog closes after one attempt, and a correct password opens the channel
   * without changing its lock. The channelNumber argument is not used.
   */
  private void promptChannelPassword(ChannelItem channelItem, int channelNumber)
  {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    View customLayout =
      getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
    EditText password = customLayout.findViewById(R.id.password);
    password.setShowSoftInputOnFocus(false);
    password.setOnClickListener(
      new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          showSoftKeyboard(v);
        }
      });

    Button submitButton = customLayout.findViewById(R.id.enter_password);
    builder.setView(customLayout);
    final AlertDialog dialog = builder.create();
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // The keyboard stays hidden until the field is clicked, which fits remote-control use where a
    // soft keyboard would cover the dialog.
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    dialog.show();

    submitButton.setOnClickListener(
      new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          if (password.getText().toString().isEmpty() ||
            !password
              .getText()
              .toString()
              .equals(
                AppPrefs.prefs.getString(StringPool.nxpGXOMfN(), "")
              ))
          {
            StringPool.zNRGN();
            showToast("Senha incorreta");
          } else
          {
            openChannelExternally(channelItem);

            channelNumberInput = StringPool.uozSzEI();
          }
          dialog.dismiss();
        }
      });
  }


  /**
   * A correct password opens the locked category for browsing only; it is not unlocked and is not
   * saved. Selecting it again later asks for the password again.
   */
  private void promptCategoryPassword(CategoryItem category, int position)
  {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    View customLayout =
      getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
    EditText password = customLayout.findViewById(R.id.password);
    password.setShowSoftInputOnFocus(false);
    password.setOnClickListener(
      new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          showSoftKeyboard(v);
        }
      });

    Button submitButton = customLayout.findViewById(R.id.enter_password);
    builder.setView(customLayout);
    final AlertDialog dialog = builder.create();
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    dialog.show();

    submitButton.setOnClickListener(
      new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          if (password.getText().toString().isEmpty() ||
            !password
              .getText()
              .toString()
              .equals(
                AppPrefs.prefs.getString(StringPool.CBsZ(), "")
              ))
          {
            StringPool.jlQgNCV();
            showToast("Senha incorreta");
          } else
          {
            // Repeats onPackageItemClick's unlocked path, so a category opened with the password
            // behaves the same as an unlocked one.
            selectedCategoryIndex = position;
            selectedChannelIndex = 0;
            loadChannels(category.getId());
            channelsRV.requestFocus();
            channelsRV.setSelection(0);
          }
          dialog.dismiss();
        }
      });
  }

   /**
    * Unlike the other password prompts, this dialog does not set the hidden soft-input mode on its
    * window. A correct password clears the lock, saves it and closes the category menu.
    */
   private void promptUnlockCategory(CategoryItem category)
  {
     final AlertDialog.Builder builder = new AlertDialog.Builder(this);
     View customLayout =
             getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
     EditText password = customLayout.findViewById(R.id.password);
     password.setShowSoftInputOnFocus(false);
     password.setOnClickListener(
             new View.OnClickListener()
             {
               @Override
               public void onClick(View v)
               {
                 showSoftKeyboard(v);
               }
             });
     Button submitButton = customLayout.findViewById(R.id.enter_password);
     builder.setView(customLayout);
     final AlertDialog dialog = builder.create();
     dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
     dialog.show();
     submitButton.setOnClickListener(
             new View.OnClickListener()
             {
               @Override
               public void onClick(View view)
               {
                 if (password.getText().toString().isEmpty() ||
                         !password
                                 .getText()
                                 .toString()
                                 .equals(
                                         AppPrefs.prefs.getString(StringPool.YURjLW(), "")
                                 ))
                 {
                   StringPool.uODNUzAk();
                   showToast("Senha incorreta");
                 } else
                 {
                   category.setLocked(false);
                   saveCategoryState(category);
                   categoryMenu.dismiss();
                 }
                 dialog.dismiss();
               }
             });
  }

  /**
   * A correct password clears the channel's lock and saves it, which also refreshes the channel
   * list. Both the dialog and the channel menu are then closed.
   */
  private void promptUnlockChannel(ChannelItem item)
  {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    View customLayout =
      getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
    EditText password = customLayout.findViewById(R.id.password);
    password.setShowSoftInputOnFocus(false);
    password.setOnClickListener(
      new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          showSoftKeyboard(v);
        }
      });

    Button submitButton = customLayout.findViewById(R.id.enter_password);
    builder.setView(customLayout);
    final AlertDialog dialog = builder.create();
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    dialog.show();

    submitButton.setOnClickListener(
      new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          if (password.getText().toString().isEmpty() ||
            !password
              .getText()
              .toString()
              .equals(
                AppPrefs.prefs.getString(StringPool.x(), "")
              ))
          {
            StringPool.mtKUPG();
            showToast("Senha incorreta");
          } else
          {
            item.setLocked(false);
            saveChannelState(item);
            channelMenu.dismiss();
          }
          dialog.dismiss();
        }
      });
  }

  /**
   * Must run before any long-click on a category, since showCategoryMenu uses categoryMenu and the
   * three button fields assigned here. The true argument makes the popup focusable, so D-pad keys
   * reach its buttons.
   */
  private void initCategoryMenu()
  {
    View categorySettings =
      getLayoutInflater().inflate(R.layout.category_settings, null, false);
    categoryMenu =
      new PopupWindow(
        categorySettings,
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        true
      );

    categoryMenu.setOutsideTouchable(true);
    categoryMenu.setTouchable(true);
    categoryMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    categoryLockButton = categorySettings.findViewById(R.id.btn_lock);

    moveUpButton = categorySettings.findViewById(R.id.button_up);
    moveDownButton = categorySettings.findViewById(R.id.button_down);
  }

  /**
   * Builds the channel popup once and keeps its two buttons in fields, so showChannelMenu only
   * shows it and rebinds listeners.
   */
  private void initChannelMenu()
  {
    View channelSettings =
      getLayoutInflater().inflate(R.layout.channel_settings, null, false);
    channelMenu =
      new PopupWindow(
        channelSettings,
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        true
      );
    channelMenu.setOutsideTouchable(true);
    channelMenu.setTouchable(true);
    channelMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    favoriteButton = channelSettings.findViewById(R.id.btn_favorite);
    channelLockButton = channelSettings.findViewById(R.id.btn_lock);
  }


  /**
   * The stream path is the stream id followed by a StringPool suffix, passed with another
   * StringPool value to ApiUrls.streamUrl. If the chosen player package is not installed, the user
   * gets an install offer instead of playback.
   */
  private void openChannelExternally(ChannelItem channel)
  {
    String streamUrl =
      channel.getStreamId().toString() +
        StringPool.CHaH();
    Uri playUri =
      Uri.parse(
        ApiUrls.streamUrl(StringPool.SrNES(), streamUrl));

    if (playerType == 2)
    {
      String mxPlayerPackage = StringPool.PfWAJ();
      if (isPackageInstalled(this, mxPlayerPackage))
      {
        playWithMxPlayer(playUri);
      } else
      {
        showDownloadDialog(getString(R.string.mx_player), mxPlayerPackage);
      }
    } else
    {
      String vlcPackage = StringPool.qyxB();
      if (isPackageInstalled(this, vlcPackage))
      {
        playWithVlc(playUri);
      } else
      {
        showDownloadDialog(getString(R.string.vlc_player), vlcPackage);
      }
    }
  }

  /**
   * getPackageInfo throws NameNotFoundException for an uninstalled package. That is mapped to
   * false, and any other result means it is installed.
   */
  private boolean isPackageInstalled(Context context, String packageName)
  {
    PackageManager packMan = context.getPackageManager();
    try
    {
      packMan.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
      return true;
    } catch (PackageManager.NameNotFoundException e)
    {
      return false;
    }
  }

  /**
   * Order matters: views must be bound before the adapters are attached, and the adapters must
   * exist before observeCategories, whose callback fills them. categoryViewModel is created only
   * when ScreenUtils.isHomeBuild returns true. playerType defaults to 2 when the preference is
   * missing.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_external);

    ActivityHelper.setup(this);
    ButterKnife.bind(this);

    channelViewModel =
      ViewModelProviders.of(this, viewModelFactory).get(ChannelViewModel.class);
    if (ScreenUtils.isHomeBuild(this))
    {
      categoryViewModel =
        ViewModelProviders.of(this, viewModelFactory).get(CategoryViewModel.class);
    }
    channelStateViewModel =
      ViewModelProviders.of(this, viewModelFactory).get(ChannelStateViewModel.class);
    channelAdapter = new LiveAdapter(this);
    categoryAdapter = new LiveCatAdapter(this);
    channelsRV.setAdapter(channelAdapter);
    packagesRV.setAdapter(categoryAdapter);
    gestureDetector = new GestureDetector(this, new GestureListener());
    playerType = AppPrefs.prefs.getInt(StringPool.f(), 2);
    observeCategories();
    initChannelMenu();
    initCategoryMenu();
  }

  /**
   * Only key-down events are handled here. While the menu is hidden, Enter opens it, the D-pad
   * zaps and digits enter a channel number. While it is visible, those keys go to super so the
   * lists handle navigation.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event)
  {
    if (event.getAction() == KeyEvent.ACTION_DOWN)
    {
      if (KeyEvent.KEYCODE_BACK == event.getKeyCode())
      {
        this.finish();
      }

      if (
              (KeyEvent.KEYCODE_ENTER == event.getKeyCode() ||
                      KeyEvent.KEYCODE_DPAD_CENTER == event.getKeyCode()) && !isMenuVisible()
      )
      {
        showMenu();
        return true;
      }
      // Down steps to the previous channel and wraps from the first to the last. Example with 10
      // channels: index 0 becomes 10, then 9.
      if ((KeyEvent.KEYCODE_DPAD_DOWN) == event.getKeyCode() && !isMenuVisible())
      {
        if (selectedChannelIndex == 0) selectedChannelIndex =
          channelAdapter.getCount();
        selectedChannelIndex = selectedChannelIndex - 1;
        playChannelAt(selectedChannelIndex);
        return true;
      }

      // Up steps to the next channel and wraps from the last back to 0. Example with 10 channels:
      // index 9 becomes 0.
      if ((KeyEvent.KEYCODE_DPAD_UP) == event.getKeyCode() && !isMenuVisible())
      {
        if (selectedChannelIndex == channelAdapter.getCount() - 1) selectedChannelIndex =
          0;
        else selectedChannelIndex = selectedChannelIndex + 1;
        playChannelAt(selectedChannelIndex);
        return true;
      }

      StringPool.zMeedx();
      // Each digit key appends its StringPool value and shows the running number. A number above
      // the channel count displays a no-data message and starts no countdown. Example with 50
      // channels: "51" gives 50 > 49, so the message appears and nothing opens.
      if ((KeyEvent.KEYCODE_0) == event.getKeyCode() && !isMenuVisible())
      {
        if (search_key.getVisibility() == View.GONE)
        {
          search_key.setVisibility(View.VISIBLE);
        }
        channelNumberInput += StringPool.C();
        search_key.setText(channelNumberInput);
        // The one-based number minus 1 is compared with the last valid index, so with 50 channels,
        // "50" is accepted and "51" is not.
        if (Integer.parseInt(channelNumberInput) - 1 > channelAdapter.getCount() - 1)
        {
          search_key.setText("Não existem dados");
        } else
        {
          resetAndCommitChannelNumber();
        }
        return true;
      }

      if ((KeyEvent.KEYCODE_1) == event.getKeyCode() && !isMenuVisible())
      {
        if (search_key.getVisibility() == View.GONE)
        {
          search_key.setVisibility(View.VISIBLE);
        }
        channelNumberInput += StringPool.VqXzAr();
        search_key.setText(channelNumberInput);
        if (Integer.parseInt(channelNumberInput) - 1 > channelAdapter.getCount() - 1)
        {
          search_key.setText("Não existem dados");
        } else
        {
          resetAndCommitChannelNumber();
        }

        return true;
      }
      if ((KeyEvent.KEYCODE_2) == event.getKeyCode() && !isMenuVisible())
      {
        if (search_key.getVisibility() == View.GONE)
        {
          search_key.setVisibility(View.VISIBLE);
        }
        channelNumberInput += StringPool.uHqa();
        search_key.setText(channelNumberInput);
        if (Integer.parseInt(channelNumberInput) - 1 > channelAdapter.getCount() - 1)
        {
          search_key.setText("Não existem dados");
        } else
        {
          resetAndCommitChannelNumber();
        }

        return true;
      }
      if ((KeyEvent.KEYCODE_3) == event.getKeyCode() && !isMenuVisible())
      {
        if (search_key.getVisibility() == View.GONE)
        {
          search_key.setVisibility(View.VISIBLE);
        }
        channelNumberInput += StringPool.lXoCcHFL();
        search_key.setText(channelNumberInput);
        if (Integer.parseInt(channelNumberInput) - 1 > channelAdapter.getCount() - 1)
        {
          search_key.setText("Não existem dados");
        } else
        {
          resetAndCommitChannelNumber();
        }

        return true;
      }
      if ((KeyEvent.KEYCODE_4) == event.getKeyCode() && !isMenuVisible())
      {
        if (search_key.getVisibility() == View.GONE)
        {
          search_key.setVisibility(View.VISIBLE);
        }
        channelNumberInput += StringPool.ZVYgyc();
        search_key.setText(channelNumberInput);
        if (Integer.parseInt(channelNumberInput) - 1 > channelAdapter.getCount() - 1)
        {
          search_key.setText("Não existem dados");
        } else
        {
          resetAndCommitChannelNumber();
        }

        return true;
      }
      if ((KeyEvent.KEYCODE_5) == event.getKeyCode() && !isMenuVisible())
      {
        if (search_key.getVisibility() == View.GONE)
        {
          search_key.setVisibility(View.VISIBLE);
        }
        channelNumberInput += StringPool.OXLVNcBWN();
        search_key.setText(channelNumberInput);
        if (Integer.parseInt(channelNumberInput) - 1 > channelAdapter.getCount() - 1)
        {
          search_key.setText("Não existem dados");
        } else
        {
          resetAndCommitChannelNumber();
        }

        return true;
      }
      if ((KeyEvent.KEYCODE_6) == event.getKeyCode() && !isMenuVisible())
      {
        if (search_key.getVisibility() == View.GONE)
        {
          search_key.setVisibility(View.VISIBLE);
        }
        channelNumberInput += StringPool.ykoj();
        search_key.setText(channelNumberInput);
        if (Integer.parseInt(channelNumberInput) - 1 > channelAdapter.getCount() - 1)
        {
          search_key.setText("Não existem dados");
        } else
        {
          resetAndCommitChannelNumber();
        }

        return true;
      }
      if ((KeyEvent.KEYCODE_7) == event.getKeyCode() && !isMenuVisible())
      {
        if (search_key.getVisibility() == View.GONE)
        {
          search_key.setVisibility(View.VISIBLE);
        }
        channelNumberInput += StringPool.MP();
        search_key.setText(channelNumberInput);
        if (Integer.parseInt(channelNumberInput) - 1 > channelAdapter.getCount() - 1)
        {
          search_key.setText("Não existem dados");
        } else
        {
          resetAndCommitChannelNumber();
        }

        return true;
      }
      if ((KeyEvent.KEYCODE_8) == event.getKeyCode() && !isMenuVisible())
      {
        if (search_key.getVisibility() == View.GONE)
        {
          search_key.setVisibility(View.VISIBLE);
        }
         channelNumberInput += StringPool.o();
        search_key.setText(channelNumberInput);
        if (Integer.parseInt(channelNumberInput) - 1 > channelAdapter.getCount() - 1)
        {
          search_key.setText("Não existem dados");
        } else
        {
          resetAndCommitChannelNumber();
        }

        return true;
      }
      if ((KeyEvent.KEYCODE_9) == event.getKeyCode() && !isMenuVisible())
      {
        if (search_key.getVisibility() == View.GONE)
        {
          search_key.setVisibility(View.VISIBLE);
        }
        channelNumberInput += StringPool.uuVHDlXm();
        search_key.setText(channelNumberInput);
        if (Integer.parseInt(channelNumberInput) - 1 > channelAdapter.getCount() - 1)
        {
          search_key.setText("Não existem dados");
        } else
        {
          resetAndCommitChannelNumber();
        }

        return true;
      }

    }
    return super.dispatchKeyEvent(event);
  }


  /**
   * The menu layout's visibility is the single switch that decides whether dispatchKeyEvent
   * handles a key itself or passes it on.
   */
  private boolean isMenuVisible()
  {
    return menuLayout.getVisibility() == View.VISIBLE;
  }

  @Override
  public void onBackPressed()
  {
    this.finish();
  }

  /**
   * Touches go to the gesture detector first; only events it does not consume reach the default
   * handling.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    if (gestureDetector.onTouchEvent(event))
    {
      return true;
    }
    return super.onTouchEvent(event);
  }

  /**
   * These four callbacks have empty bodies, so a recognized fling is consumed and has no other
   * effect.
   */
  public void onSwipeRight()
  {}

  public void onSwipeLeft()
  {}

  public void onSwipeUp()
  {}

  public void onSwipeDown()
  {}

  /**
   * Classifies a fling by its dominant axis. Example: dx = 150, dy = 40 and vx = 300 is
   * horizontal, and 150 > 100 and 300 > 100, so it counts as a right swipe. Short or slow flings
   * return false and are not consumed.
   */
  private final class GestureListener
    extends GestureDetector.SimpleOnGestureListener
  {
    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    /**
     * Returning true from onDown is what makes GestureDetector keep following the gesture. If it
     * returned false, onFling would never be called.
     */
    @Override
    public boolean onDown(MotionEvent e)
    {
      return true;
    }

    @Override
    public boolean onFling(
      MotionEvent e1,
      MotionEvent e2,
      float velocityX,
      float velocityY
    )
    {
      boolean result = false;
      try
      {
        float diffY = e2.getY() - e1.getY();
        float diffX = e2.getX() - e1.getX();
        if (Math.abs(diffX) > Math.abs(diffY))
        {
          if (
            Math.abs(diffX) > SWIPE_THRESHOLD &&
            Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD
          )
          {
            if (diffX > 0)
            {
              onSwipeRight();
            } else
            {
              onSwipeLeft();
            }
            result = true;
          }
        } else if (
          Math.abs(diffY) > SWIPE_THRESHOLD &&
          Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD
        )
        {
          if (diffY > 0)
          {
            onSwipeDown();
          } else
          {
            onSwipeUp();
          }
          result = true;
        }
      } catch (Exception exception)
      {
        exception.printStackTrace();
      }
      return result;
    }

    /**
     * Returning true marks single taps as consumed, so onTouchEvent returns before calling super.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
      return true;
    }
  }

  /**
   * The dialog stays open until a valid password is saved. Checks run in order: both fields
   * non-empty, both at least 5 characters, then equal. Example: "1234" fails on length; "12345"
   * and "12346" fail because they differ.
   */
  public void showCreatePasswordDialog()
  {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    View dialogView =
      getLayoutInflater().inflate(R.layout.dialog_new_password, null);

    TextView title = dialogView.findViewById(R.id.dialog_title);
    title.setText(getResources().getString(R.string.create_pass));

    EditText password = dialogView.findViewById(R.id.password);
    EditText confirmPassword =
      dialogView.findViewById(R.id.confirm_password);

    password.setShowSoftInputOnFocus(false);
    confirmPassword.setShowSoftInputOnFocus(false);
    password.setOnClickListener(
      new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          showSoftKeyboard(v);
        }
      });
    confirmPassword.setOnClickListener(
      new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          showSoftKeyboard(v);
        }
      });

    Button

      saveButton =
      dialogView.findViewById(R.id.save_password);
    builder.setView(dialogView);
    final AlertDialog dialog = builder.create();
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    dialog.show();
    password.requestFocus();

    saveButton.setOnClickListener(
      new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          String enteredPassword = password.getText().toString();
          String enteredConfirmPassword = confirmPassword.getText().toString();
          if (
            enteredPassword.isEmpty() || enteredConfirmPassword.isEmpty()
          )
          {
            showToast(getString(R.string.pass_not_empty));
          } else if (
            enteredPassword.length() < 5 ||
            enteredConfirmPassword.length() < 5
          )
          {
            showToast(getString(R.string.pass_only_5_digits));
          } else
          {
            if (!enteredPassword.equals(enteredConfirmPassword))
            {
              showToast(getString(R.string.pass_must_be_same));
            } else
            {
              // The password is stored under the StringPool.hUzvspPx() key and the dialog closes;
              // there is no cancel button, so closing it without saving is left to the platform
              // dialog.
              showToast(getString(R.string.password_saved));
              AppPrefs.putString(StringPool.hUzvspPx(), enteredPassword);
              dialog.dismiss();
            }
          }
        }
      });
  }

  /**
   * This method used to show msg.
   *
   * @param msg String
   */
  public void showToast(String msg)
  {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
  }
}
