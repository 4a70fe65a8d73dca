/*
 * Renders a call-ended message in the chat list and handles taps on it. newView inflates the
 * text-message layout and stores a ViewHolder as the view's tag. bindView reuses that holder to
 * pick the bubble side, the reason text and a media/direction icon. getContentSummary supplies the
 * conversation preview text. A click redials the same target through a voip intent unless a call
 * is already active, and a long click offers a delete dialog.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imkit.model.LinkTextView;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.ArraysDialogFragment;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * Binds this provider to CallSTerminateMessage content and turns off the progress indicator,
 * warning mark and sender name in the summary.
 */
@ProviderTag(messageContent = CallSTerminateMessage.class, showProgress = false, showWarning = false, showSummaryWithName = false)
public class CallEndMessageItemProvider extends IContainerItemProvider.MessageProvider<CallSTerminateMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {

        // Inflated without a parent; the holder caches the LinkTextView found at
        // android.R.id.text1.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_text_message, null);

        ViewHolder holder = new ViewHolder();
        holder.message = (LinkTextView) view.findViewById(android.R.id.text1);

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View v, int position, CallSTerminateMessage content, UIMessage data) {

        // Relies on the tag set in newView, and is fetched before the null check below.
        ViewHolder holder = (ViewHolder) v.getTag();

        // With either argument null the method returns without touching the view.
        if (data == null || content == null)
            return;

        // Own messages get the right-hand bubble; all others get the left.
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
            holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }

        RongCallCommon.CallMediaType type = content.getMediaType();
        // Compared with "MO" below to decide whether the icon goes on the right side.
        String voip_status = content.getDirection();

        String message = "";

        // Reasons with no case here leave message as the empty string; paired cases share one
        // text.
        switch (content.getReason()) {
            case CANCEL:
                message = v.getResources().getString(R.string.rc_voip_mo_cancel);
                break;
            case REJECT:
                message = v.getResources().getString(R.string.rc_voip_mo_reject);
                break;
            case HANGUP:
            case REMOTE_HANGUP:
                message = v.getResources().getString(R.string.rc_voip_call_time_length);
                // The extra is appended directly after the label, e.g. an extra of "00:35" follows
                // the label text; a null extra appends "null" through string concatenation.
                message += content.getExtra();
                break;
            case BUSY_LINE:
            case NO_RESPONSE:
                message = v.getResources().getString(R.string.rc_voip_mo_no_response);
                break;
            case NETWORK_ERROR:
            case REMOTE_NETWORK_ERROR:
                message = v.getResources().getString(R.string.rc_voip_call_interrupt);
                break;
            case REMOTE_CANCEL:
                message = v.getResources().getString(R.string.rc_voip_mt_cancel);
                break;
            case REMOTE_REJECT:
                message = v.getResources().getString(R.string.rc_voip_mt_reject);
                break;
            case REMOTE_BUSY_LINE:
                message = v.getResources().getString(R.string.rc_voip_mt_busy);
                break;
            case REMOTE_NO_RESPONSE:
                message = v.getResources().getString(R.string.rc_voip_mt_no_response);
                break;
        }
        holder.message.setText(message);
        // Gap of 15 pixels between the text and the icon.
        holder.message.setCompoundDrawablePadding(15);

        Drawable left;

        // setCompoundDrawables does not size drawables, so each branch sets bounds to the
        // intrinsic size before attaching; "MO" uses the right slot and anything else the left.
        if (type.equals(RongCallCommon.CallMediaType.VIDEO)) {
            if (voip_status != null && voip_status.equals("MO")) {
                left = v.getResources().getDrawable(R.drawable.rc_voip_video_right);
                left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
                holder.message.setCompoundDrawables(null, null, left, null);
            } else {
                left = RongContext.getInstance().getResources().getDrawable(R.drawable.rc_voip_video_left);
                left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
                holder.message.setCompoundDrawables(left, null, null, null);
            }
        } else {
            if (voip_status != null && voip_status.equals("MO")) {
                // Audio icons show "connected" only for HANGUP or REMOTE_HANGUP; every other
                // reason shows the cancel variant.
                if (content.getReason().equals(RongCallCommon.CallDisconnectedReason.HANGUP)
                        || content.getReason().equals(RongCallCommon.CallDisconnectedReason.REMOTE_HANGUP)) {
                    left = RongContext.getInstance().getResources().getDrawable(R.drawable.rc_voip_audio_right_connected);
                } else {
                    left = RongContext.getInstance().getResources().getDrawable(R.drawable.rc_voip_audio_right_cancel);
                }

                left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
                holder.message.setCompoundDrawables(null, null, left, null);


            } else {
                if (content.getReason().equals(RongCallCommon.CallDisconnectedReason.HANGUP)
                        || content.getReason().equals(RongCallCommon.CallDisconnectedReason.REMOTE_HANGUP)) {
                    left = RongContext.getInstance().getResources().getDrawable(R.drawable.rc_voip_audio_left_connected);
                } else {
                    left = RongContext.getInstance().getResources().getDrawable(R.drawable.rc_voip_audio_left_cancel);
                }

                left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
                holder.message.setCompoundDrawables(left, null, null, null);
            }

        }

    }

    @Override
    public Spannable getContentSummary(CallSTerminateMessage data) {

        RongCallCommon.CallMediaType type = data.getMediaType();

        // Only AUDIO gets the audio label; every other media type falls to the video label.
        if (type.equals(RongCallCommon.CallMediaType.AUDIO))
            return new SpannableString(RongContext.getInstance().getString(R.string.rc_voip_message_audio));
        else
            return new SpannableString(RongContext.getInstance().getString(R.string.rc_voip_message_video));
    }

    @Override
    public void onItemClick(View view, int position, CallSTerminateMessage content, UIMessage message) {

        RongCallSession session = RongCallClient.getInstance().getCallSession();

        // Refuses when a session exists with a positive active time; a null session, or one with
        // active time 0, proceeds to dial.
        if (!(session == null || session.getActiveTime() <= 0)) {
            Toast.makeText(view.getContext(), view.getContext().getString(R.string.rc_voip_call_start_fail), Toast.LENGTH_SHORT).show();
            return;
        }

        String actionType;

        RongCallCommon.CallMediaType type = content.getMediaType();

        // The action string selects the single-video or single-audio call screen by media type.
        if (type.equals(RongCallCommon.CallMediaType.VIDEO))
            actionType = "io.rong.intent.action.voip.SINGLEVIDEO";
        else
            actionType = "io.rong.intent.action.voip.SINGLEAUDIO";

        Intent intent = new Intent(actionType);
        // setPackage limits resolution to activities in this app.
        intent.setPackage(view.getContext().getPackageName());

        // The conversation type is passed by its name in lower case, alongside the target id.
        intent.putExtra("conversationType", message.getConversationType().getName().toLowerCase());
        intent.putExtra("targetId", message.getTargetId());
        intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());

        view.getContext().startActivity(intent);
    }

    @Override
    public void onItemLongClick(final View view, int position, CallSTerminateMessage content, final UIMessage message) {

        // The name comes from the message's attached user info, falling back to the user cache by
        // sender id; it stays null when neither yields a user, and the dialog title is then null.
        String name = null;
        if (message.getSenderUserId() != null) {
            UserInfo user = message.getUserInfo();
            if (user == null || user.getName() == null) {
                user = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
            }
            if (user != null) {
                name = user.getName();
            }
        }

        String dialogTitle = name;
        String[] items;
        // The dialog has a single delete item, so index 0 is the only choice.
        items = new String[]{view.getContext().getResources().getString(R.string.rc_dialog_item_message_delete)};

        // The cast requires the view's context to be a FragmentActivity.
        ArraysDialogFragment.newInstance(dialogTitle, items)
                .setArraysDialogItemListener(new ArraysDialogFragment.OnArraysDialogItemListener() {
                    @Override
                    public void OnArraysDialogItemClick(DialogInterface dialog, int which) {

                        // Deletes just this message by id, with no result callback.
                        if (which == 0)
                            RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                    }
                })
                .show(((FragmentActivity) view.getContext()).getSupportFragmentManager());

    }

    /**
     * Holds the text view cached by newView so bindView avoids repeated lookups.
     */
    class ViewHolder {
        LinkTextView message;
    }
}
