/*
 * Wraps one instant-messaging conversation as plain public fields, filled from an AIMConversation
 * snapshot by the constructor, and forwards conversation, message and group operations to the AIM
 * convService, msgService or groupService held in services. Each operation reads the service it
 * needs at call time; when that service is null, the method reports "not login" (or, for group
 * calls, a parameter error) through the optional callback, writes a log line and sends nothing.
 * Asynchronous results come back through listener wrappers such as DraftCallback, which turn AIM
 * errors into DownloadError. Before delete, read and recall calls, local message ids are mapped to
 * server mids by looking in midCache first and then in the shared MessageCache map.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.ark.AIMConvService;
import com.alibaba.android.ark.AIMConvServiceCompleteListener;
import com.alibaba.android.ark.AIMConversation;
import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMGroupLeave;
import com.alibaba.android.ark.AIMGroupService;
import com.alibaba.android.ark.AIMGroupUpdateIcon;
import com.alibaba.android.ark.AIMGroupUpdateTitle;
import com.alibaba.android.ark.AIMMsgDeleteLocalMsgListener;
import com.alibaba.android.ark.AIMMsgLocalExtensionUpdateInfo;
import com.alibaba.android.ark.AIMMsgReSendMessage;
import com.alibaba.android.ark.AIMMsgSendMessage;
import com.alibaba.android.ark.AIMMsgService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Conversation {
    /**
     * Fetched from ImClient when the object is built and read again by every service call, so a
     * service that is null at call time makes only that call fail, with the "not login" or
     * parameter error described per method.
     */
    public ImServiceSet services;

    public String conversationId;
    /**
     * Stays UNKNOW only when built with the no-arg constructor or mapped so by GroupUtil; toJson
     * then logs an error and writes only the common fields.
     */
    public ConvType convType = ConvType.CONV_TYPE_UNKNOW;
    public String bizType;
    /**
     * Null unless the AIM conversation listed at least two user ids; sendMessage passes it as the
     * receiver for every outgoing message, and toJson writes it only for single chats.
     */
    public String peerUid;
    public String draft;
    public int unreadCount;
    public long createTime;
    public long modifyTime;
    public long topRank;
    public boolean mute;
    /**
     * Null when the source had no last message or its localid was empty; clearUnreadMessageCount
     * treats null as nothing to clear and reports success.
     */
    public MessageWrapper lastMessage;
    public ConvStatus status = ConvStatus.CONV_STATUS_UNKNOWN;

    public long joinTime = 0;
    public String ownerUid;
    public String title;
    public String icon;
    public int memberCount = 0;
    public int memberLimit = 0;
    public boolean silenceAll = false;
    public GroupSilenceStatus silencedStatus = GroupSilenceStatus.GROUP_SILENCE_STATUS_NORMAL;
    public long silencedEndTime = 0;
    /**
     * Written to JSON only for group conversations, and only when the list is non-empty.
     */
    public List<String> admins;

    public Map<String, String> extension;

    /**
     * Maps local message ids to server mids for this conversation; handed to each
     * LoadMessagesListener made by loadMessages and checked before MessageCache in resolveMids and
     * recallMessage, so it is safe to read from listener threads through ConcurrentHashMap.
     */
    public ConcurrentHashMap<String, String> midCache = new ConcurrentHashMap<>();

    /**
     * Only services is set here; every other field keeps its declared default until assigned
     * directly.
     */
    public Conversation() {
        services = ImClient.getInstance().getServices();
    }

    /**
     * Copies a server snapshot field by field; later changes on the server are not seen until a
     * new Conversation is built.
     */
    public Conversation(AIMConversation aimConv) {
        conversationId = aimConv.cid;
        convType = GroupUtil.toConvType(aimConv.type);
        bizType = aimConv.bizType;
        // With fewer than two user ids, as in a group with one listed user, peerUid stays null.
        if (aimConv.userids != null && aimConv.userids.size() >= 2) {
            peerUid = UserIdUtil.getPeerUid(aimConv.userids.get(0), aimConv.userids.get(1));
        }
        draft = aimConv.draft;
        unreadCount = aimConv.redPoint;
        createTime = aimConv.createdAt;
        modifyTime = aimConv.modifyTime;
        topRank = aimConv.topRank;
        mute = aimConv.muteNotification;
        status = ConvStatus.fromValue(aimConv.status.getValue());
        // A last message without a localid is dropped, so lastMessage stays null rather than
        // wrapping it.
        if (aimConv.lastMsg != null && !TextUtils.isEmpty(aimConv.lastMsg.localid)) {
            lastMessage = new MessageWrapper(aimConv.lastMsg);
        }

        joinTime = aimConv.joinTime;
        // A missing owner becomes an empty string, so toJson writes the key for groups instead of
        // omitting it.
        ownerUid = aimConv.ownerUid == null ? "" : aimConv.ownerUid.uid;
        title = aimConv.title;
        icon = aimConv.icon;
        memberCount = aimConv.memberCount;
        memberLimit = aimConv.memberLimit;
        silenceAll = aimConv.silenceAll;
        silencedStatus = GroupUtil.toGroupSilenceStatus(aimConv.silencedStatus);
        silencedEndTime = aimConv.silencedEndtime;
        admins = GroupUtil.toAdminUids(aimConv.admins);

        // The map is assigned by reference, so later changes made through either object's map are
        // seen by both.
        extension = aimConv.extension;

        services = ImClient.getInstance().getServices();
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setExtension(Map<String, String> ext) {
        extension = ext;
    }

    // 仅设置 Conversation 对象状态，不会更新服务端状态
    public void setDraft(String draft) {
        this.draft = draft;
    }

    // 会更新服务端会话状态
    public void updateDraft(String draft, ConvCallback callback) {
        // Normalised so the server receives an empty draft instead of null, and DraftCallback
        // later stores the same value.
        draft = (draft == null) ? "" : draft;

        AIMConvService aimConvService = services.convService;
        if (aimConvService != null) {
            // The local draft field changes only when DraftCallback.OnSuccess runs, so a failed or
            // pending update leaves draft unchanged.
            aimConvService.UpdateDraftMessage(conversationId, draft, new DraftCallback(callback, draft));
        } else {
            String errorMsg = String.format("%s, you are not login.", "setDraft fail");
            if (callback != null) {
                // Code -3 marks the missing conversation service here, while most other methods
                // use -4 for the same case.
                callback.onFailure(new DownloadError(-3, errorMsg));
            }
            ImLog.info("IMConversation", errorMsg);
        }
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    // 设置该会话为当前活跃会话，同一时刻只支持一个活跃会话
    public void setActive(boolean isActive) {
        AIMConvService aimConvService = services.convService;
        if (aimConvService != null) {
            // Passing false sends an empty cid, which clears the active conversation instead of
            // naming this one.
            aimConvService.SetActiveCid(isActive ? conversationId : "");
            return;
        } else {
            String info = String.format("%s, you are not login.", "setActive fail: " + conversationId + "/" + isActive);
            ImLog.error("IMConversation", info);
            return;
        }
    }

    // 清除会话的未读计数
    public void clearUnreadMessageCount(ConvCallback callback) {
        // No known last message means there is nothing to mark as read, so success is reported at
        // once without a server call.
        if (lastMessage == null) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        // Fast path: a last message that already carries a server mid can be cleared directly.
        String mid = lastMessage.getMid();
        if (!TextUtils.isEmpty(mid)) {
            clearRedPoint(mid, callback);
            return;
        }

        // The last message has no mid yet, for example a message still being sent, so up to 99
        // messages are loaded from the newest position (-1) to find one that has a mid.
        loadMessages(-1, 99, new MessageListCallback() {
            @Override
            public void onSuccess(ArrayList<MessageWrapper> messageList, boolean isEnd) {
                if (messageList != null && messageList.isEmpty() == false) {
                    int msgSize = messageList.size();
                    // Scans from the end of the list backwards and clears up to the first message
                    // found with a non-empty mid; the return stops any further callbacks.
                    for (int i = msgSize - 1; i >= 0; i--) {
                        MessageWrapper wrapperMessage = messageList.get(i);
                        String msgId = wrapperMessage.getMid();
                        if (!TextUtils.isEmpty(msgId)) {
                            clearRedPoint(msgId, callback);
                            return;
                        }
                    }

                    // Reached only when every loaded message lacks a mid; for example 5 unsent
                    // messages give "msgs size: 5".
                    DownloadError err =
                            new DownloadError(-3, "clearUnreadMessageCount fail, can not find mid, msgs size: " + msgSize);
                    if (callback != null) {
                        callback.onFailure(err);
                    }
                    ImLog.error("IMConversation", err.toString());
                } else {
                    // An empty or null page means the conversation has no messages to clear, which
                    // counts as success.
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }

            @Override
            public void onFailure(DownloadError err) {
                // The load error is wrapped with code -3 so the caller sees which step failed.
                err = new DownloadError(-3, "clearUnreadMessageCount fail, load messages fail:" + err.toString());
                if (callback != null) {
                    callback.onFailure(err);
                }
                ImLog.error("IMConversation", err.toString());
            }
        });
    }

    /**
     * Asks the server to clear unread marks up to the given mid; mid must be non-null, and the
     * result reaches the caller through ClearCallback.
     */
    public final void clearRedPoint(@NonNull String mid, ConvCallback callback) {
        AIMConvService aimConvService = services.convService;
        if (aimConvService != null) {
            ClearCallback clearCallback = new ClearCallback(callback);
            // The prefix marks log lines from ClearCallback as coming from the unread-count path.
            clearCallback.setLogPrefix("clearUnreadMessageCount: ");
            aimConvService.ClearRedPoint(conversationId, mid, clearCallback);
        } else {
            // Code -4 here, unlike the -3 failures produced inside clearUnreadMessageCount.
            DownloadError error = new DownloadError(-4, "you are not login.");
            if (callback != null) {
                callback.onFailure(error);
            }
            ImLog.info("IMConversation", String.format("%s, you are not login.", "updateAllMessagesToRead fail"));
        }
    }

    public long getTopRank() {
        return topRank;
    }

    public void setTopRank(long topRank) {
        this.topRank = topRank;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setLastMessage(MessageWrapper lastMessage) {
        this.lastMessage = lastMessage;
    }

    /**
     * Builds a JSON view of the conversation: type-specific keys first, then common keys, then
     * extension and the last message; errors are logged and never thrown.
     */
    public JSONObject toJson() {
        JSONObject result = new JSONObject();

        try {
            result.put("conversationId", conversationId);
            result.put("bizType", bizType);
            // Single chats add only peerUid; groups add owner, title, icon, member counts and
            // silence state.
            if (ConvType.CONV_TYPE_SINGLE.equals(convType)) {
                result.put("peerUid", peerUid);
            } else if (ConvType.CONV_TYPE_GROUP.equals(convType)) {
                result.put("joinTime", joinTime);
                result.put("ownerUid", ownerUid);
                result.put("title", title);
                result.put("icon", icon);
                result.put("memberCount", memberCount);
                result.put("memberLimit", memberLimit);
                result.put("silenceAll", silenceAll);
                result.put("silencedStatus", silencedStatus.getValue());
                result.put("silencedEndTime", silencedEndTime);
                if (admins != null && !admins.isEmpty()) {
                    JSONArray adminArray = new JSONArray();
                    for (String admin : admins) {
                        adminArray.put(admin);
                    }
                    result.put("admins", adminArray);
                }
            } else {
                // Unknown types still fall through to the common keys below, so the result is
                // never empty.
                ImLog.error("IMConversation", "toJSONObject() convType:" + convType);
            }
            // Field names change on output: createTime becomes createTs, modifyTime becomes
            // modifyTs, and mute becomes isMute.
            result.put("createTs", createTime);
            result.put("modifyTs", modifyTime);
            result.put("topRank", topRank);
            // With org.json, putting a null value removes the key, so a null draft, title or
            // peerUid leaves that key out.
            result.put("draft", draft);
            result.put("unreadCount", unreadCount);
            result.put("isMute", mute);
            result.put("status", status.getValue());
            JSONObject ext = JsonUtil2.toJson(extension);
            result.put("extension", ext);
            if (lastMessage != null) {
                result.put("lastMessage", lastMessage.toJson());
            }
        } catch (JSONException e) {
            ImLog.error("IMConversation", e.getMessage());
        }

        return result;
    }

    // 加载会话中的消息记录
    //   createTs: 小于等于 0 时按 -1 处理
    public void loadMessages(long createTs, int count, MessageListCallback callback) {
        // Only counts from 1 to 99 pass; for example 0 or 100 fails at once with code -2 and makes
        // no service call.
        if (count < 1 || count > 99) {
            if (callback != null) {
                callback.onFailure(new DownloadError(-2, "count must between 1 and 100."));
            }
            return;
        }

        long fixCreateTs = createTs;
        // Any createTs at or below zero, such as 0, becomes -1 and is logged as a warning, which
        // clearUnreadMessageCount uses to load from the newest message.
        if (fixCreateTs <= 0) {
            fixCreateTs = -1;
            ImLog.warn("IMConversation", "loadMessages: fix createTs to -1.");
        }

        AIMMsgService aimMsgService = services.msgService;
        if (aimMsgService != null) {
            // The listener gets midCache and the fixed start time, so it can work with this
            // conversation's id-to-mid map while delivering the page.
            LoadMessagesListener loadListener = new LoadMessagesListener(midCache, callback);
            loadListener.setCreateTime(fixCreateTs);
            aimMsgService.ListPreviousMsgs(conversationId, fixCreateTs, count, loadListener);
        } else {
            if (callback != null) {
                callback.onFailure(new DownloadError(-4, "you are not login."));
            }
            ImLog.info("IMConversation", String.format("%s, you are not login.", "loadMessages fail"));
        }
    }

    /**
     * Updates the local extension of one message; messageId is passed to the service as given,
     * without mid lookup, and a null extension map is passed through unchanged.
     */
    public void updateMessageExtension(String messageId, HashMap<String, String> extension, ConvCallback callback) {
        if (TextUtils.isEmpty(messageId)) {
            if (callback != null) {
                callback.onFailure(new DownloadError(-2, "message is null."));
            }
            return;
        }

        AIMMsgService aimMsgService = services.msgService;
        if (aimMsgService != null) {
            ArrayList<AIMMsgLocalExtensionUpdateInfo> updateInfos = new ArrayList<>();
            // A one-element update list scoped to this conversation's id.
            updateInfos.add(new AIMMsgLocalExtensionUpdateInfo(conversationId, messageId, extension));
            aimMsgService.UpdateLocalExtension(updateInfos, new UpdateExtCallback(callback));
        } else {
            DownloadError err = new DownloadError(-4, "you are not login.");
            if (callback != null) {
                callback.onFailure(err);
            }
            ImLog.error("IMConversation", String.format("%s, you are not login.", "updateMessageLocalExtension fail"));
        }
    }

    //标记消息为已读
    public void markMessagesRead(List<String> messageIds) {
        // Fire-and-forget: there is no callback, and a null or empty list simply does nothing.
        if (messageIds == null || messageIds.isEmpty()) {
            return;
        }

        AIMMsgService aimMsgService = services.msgService;
        if (aimMsgService != null) {
            Map<String, String> midMap = MessageCache.getInstance().getMidMap();
            // Passing null as the unmatched list discards ids without a mid, so only resolved ones
            // are marked read.
            ArrayList<String> mids = resolveMids(messageIds, midMap, "readMessages", null);
            if (mids.isEmpty()) {
                ImLog.info("IMConversation", "readMessages fail, mid list is empty.");
                return;
            }
            // Reached only when at least one id resolved to a mid.
            aimMsgService.UpdateMessageToRead(conversationId, mids);
        } else {
            ImLog.info("IMConversation", String.format("%s, you are not login.", "updateMessageToRead fail"));
        }
    }

    public void sendText(TextMessage text, HashMap<String, String> extension, MessageSendCallback callback) {
        // A null message or empty text fails with code -2 before any content type is set.
        if (text == null || TextUtils.isEmpty(text.getText())) {
            if (callback != null) {
                callback.onFailure(new DownloadError(-2, "text is null."));
            }
            return;
        }

        // The content type is overwritten so the message factory builds a text message whatever
        // type was set before.
        text.setContentType(ContentType.CONTENT_TYPE_TEXT);
        sendMessage(text, extension, callback, "sendText");
    }

    public void sendGeo(GeoMessage geo, HashMap<String, String> extension, MessageSendCallback callback) {
        // A geo message must carry a non-empty local path; otherwise it fails with code -2 and is
        // not sent.
        if (geo == null || TextUtils.isEmpty(geo.getLocalPath())) {
            if (callback != null) {
                callback.onFailure(new DownloadError(-2, "local image path is null."));
            }
            return;
        }

        geo.setContentType(ContentType.CONTENT_TYPE_GEO);
        sendMessage(geo, extension, callback, "sendGeo");
    }

    public void sendImage(ImageMessage image, HashMap<String, String> extension, MessageSendCallback callback) {
        // Images need a non-empty local path; the content type is set only after this check
        // passes.
        if (image == null || TextUtils.isEmpty(image.getLocalPath())) {
            if (callback != null) {
                callback.onFailure(new DownloadError(-2, "image local path is null."));
            }
            return;
        }

        image.setContentType(ContentType.CONTENT_TYPE_IMAGE);
        sendMessage(image, extension, callback, "sendImage");
    }

    public void sendAudio(AudioMessage audio, HashMap<String, String> extension, MessageSendCallback callback) {
        // Audio follows the same rule as images: a non-empty local path is required before
        // sending.
        if (audio == null || TextUtils.isEmpty(audio.getLocalPath())) {
            if (callback != null) {
                callback.onFailure(new DownloadError(-2, "local path is null."));
            }
            return;
        }

        audio.setContentType(ContentType.CONTENT_TYPE_AUDIO);
        sendMessage(audio, extension, callback, "sendAudio");
    }

    public void sendCustom(CustomMessage customMessage, HashMap<String, String> extension, MessageSendCallback callback) {
        // Custom messages need non-null binary data with at least one byte; a zero-length array
        // fails the same way as null.
        if (customMessage == null || customMessage.getBinaryData() == null || customMessage.getBinaryData().length == 0) {
            if (callback != null) {
                callback.onFailure(new DownloadError(-2, "binary data is null."));
            }
            return;
        }

        customMessage.setContentType(ContentType.CONTENT_TYPE_CUSTOM);
        sendMessage(customMessage, extension, callback, "sendCustom");
    }

    public void resendMessage(String cid, String localId, MessageSendCallback callback) {
        // The cid argument is used instead of this object's conversationId, so the caller must
        // supply both ids.
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(localId)) {
            if (callback != null) {
                callback.onFailure(new DownloadError(-2, "conversation or message id is null."));
            }
            return;
        }

        AIMMsgService aimMsgService = services.msgService;
        if (aimMsgService != null) {
            // Resends by local id; the third constructor argument and the last ResendMessage
            // argument are passed as null.
            AIMMsgReSendMessage resendMsg = new AIMMsgReSendMessage(cid, localId, null);
            aimMsgService.ResendMessage(resendMsg, new ResendCallback(callback), null);
        } else {
            if (callback != null) {
                callback.onFailure(new DownloadError(-4, "you are not login."));
            }
            ImLog.info("IMConversation", String.format("%s, you are not login.", "resendMessage fail"));
        }
    }

    //删除本地和服务端的消息
    public void deleteMessages(List<String> messageIds, ConvCallback callback) {
        // Unlike markMessagesRead, an empty list is reported to the callback as a -2 failure.
        if (messageIds == null || messageIds.isEmpty()) {
            if (callback != null) {
                callback.onFailure(new DownloadError(-2, "messageIdList is null."));
            }
            return;
        }

        AIMMsgService aimMsgService = services.msgService;
        if (aimMsgService != null) {
            Map<String, String> midMap = MessageCache.getInstance().getMidMap();
            ArrayList<String> unprocessIds = new ArrayList<>();
            // Ids with a known mid go to the server delete; non-null ids without one are collected
            // in unprocessIds for a local-only delete.
            ArrayList<String> mids = resolveMids(messageIds, midMap, "deleteMessage", unprocessIds);
            // Because every non-null unresolved id goes into unprocessIds, both lists are empty
            // only when every given id was null.
            if (mids.isEmpty() && unprocessIds.isEmpty()) {
                if (callback != null) {
                    callback.onFailure(new DownloadError(-2, "mid List is null."));
                }
                return;
            }

            DeleteCallback deleteCallback = new DeleteCallback(callback);
            // The flag is true exactly when no server delete will be issued, so DeleteCallback
            // knows the local delete is the whole operation.
            deleteCallback.setLocalOnly(mids.isEmpty());

            // 做一层区分，如果同时存在，先删除本地，再删除远端
            if (!unprocessIds.isEmpty()) {
                AIMMsgDeleteLocalMsgListener localListener = deleteCallback.getLocalListener();
                // Unresolved ids are removed only from the local store, through the listener
                // obtained from the same DeleteCallback.
                aimMsgService.DeleteLocalMessage(conversationId, unprocessIds, localListener);
            }
            if (!mids.isEmpty()) {
                // Ids with mids are deleted through the server call, which reports to
                // deleteCallback itself.
                aimMsgService.DeleteMessage(conversationId, mids, deleteCallback);
            }
        } else {
            // Code -3 here, although similar paths such as recall and send use -4.
            DownloadError error = new DownloadError(-3, "you are not login.");
            if (callback != null) {
                callback.onFailure(error);
            }
            ImLog.error("IMConversation", String.format("%s, you are not login.", "deleteMessage fail"));
        }
    }

    /**
     * Recalls one message by local id; it resolves the mid first, so a missing mid fails with -2
     * even when no message service is present.
     */
    public void recallMessage(String messageId, ConvCallback callback) {
        if (TextUtils.isEmpty(messageId)) {
            if (callback != null) {
                callback.onFailure(new DownloadError(-2, "messageId is null."));
            }
            return;
        }

        // midCache is checked before the shared MessageCache map, so an entry in this
        // conversation's cache wins.
        String remoteMessageId = midCache.get(messageId);
        if (TextUtils.isEmpty(remoteMessageId)) {
            Map<String, String> midMap = MessageCache.getInstance().getMidMap();
            if (midMap != null) {
                remoteMessageId = midMap.get(messageId);
            }
        }

        if (TextUtils.isEmpty(remoteMessageId)) {
            if (callback != null) {
                callback.onFailure(new DownloadError(-2, "remote message id is null."));
            }
            return;
        }

        AIMMsgService aimMsgService = services.msgService;
        if (aimMsgService != null) {
            aimMsgService.RecallMessage(conversationId, remoteMessageId, new RecallCallback(callback));
        } else {
            DownloadError err = new DownloadError(-4, "you are not login.");
            if (callback != null) {
                callback.onFailure(err);
            }
            ImLog.error("IMConversation", String.format("%s, you are not login.", "recallMessage fail"));
        }
    }

    // 向群聊中添加成员
    public void addMembers(String oprUid, String cid, List<MemberInfo> members, GroupMembersCallback callback) {
        // A null group service is reported as a -2 parameter error together with bad arguments,
        // not as a login failure.
        AIMGroupService aimGroupService = services.groupService;
        if (aimGroupService == null || TextUtils.isEmpty(cid) || members == null || members.size() == 0) {
            if (callback != null) {
                callback.onFailure(new DownloadError(-2, "add members param is error"));
            }
            ImLog.error("IMConversation",
                    "add members param is error,aimGroupService:" + aimGroupService + ",cid:" + cid + ",members:" + (members));
            return;
        }

        // GroupUtil builds the request from operator, cid and members, and the callback wrapper
        // turns the service result into calls on GroupMembersCallback.
        aimGroupService.AddMembers(GroupUtil.buildAddMembers(oprUid, cid, members), new GroupAddMembersCallback(callback));
    }

    // 向群聊中删除成员
    public void removeMembers(String oprUid, String cid, List<MemberInfo> members, GroupCallback callback) {
        AIMGroupService aimGroupService = services.groupService;
        if (aimGroupService == null || TextUtils.isEmpty(cid) || members == null || members.size() == 0) {
            if (callback != null) {
                callback.onFailure(new DownloadError(-2, "remove members param error."));
            }
            // Logs only the member count so the failure line does not print the whole list.
            int memberSize = members == null ? 0 : members.size();
            ImLog.error("IMConversation", "remove members param error." + ",aimGroupService:" + aimGroupService + ",cid:" + cid + ",memberSize:" + memberSize);
            return;
        }

        aimGroupService.RemoveMembers(GroupUtil.buildRemoveMembers(oprUid, cid, members), new GroupOpCallback(callback));
    }

    // 获取群聊中的所有成员
    public void listGroupMembers(String cid, MemberListCallback callback) {
        AIMGroupService aimGroupService = services.groupService;
        // Only the service and a non-empty cid are checked; the cid argument is used, not this
        // object's conversationId.
        if (aimGroupService == null || TextUtils.isEmpty(cid)) {
            if (callback != null) {
                callback.onFailure(new DownloadError(-2, "list group members param error."));
            }
            ImLog.error("IMConversation", "list group members param error." + ",cid:" + cid);
            return;
        }

        aimGroupService.ListAllMembers(cid, new ListMembersCallback(callback));
    }

    // 获取本地缓存的部分群成员
    public void listLocalMembers(String cid, long minSeq, long limit, LocalMemberCallback callback) {
        AIMGroupService aimGroupService = services.groupService;
        if (aimGroupService == null || TextUtils.isEmpty(cid)) {
            if (callback != null) {
                callback.onFailure(new DownloadError(-2, "list group members param error."));
            }
            ImLog.error("IMConversation",
                    "list group members param error." + ",cid:" + cid + ",startPos:" + minSeq + ",count:" + limit);
            return;
        }

        // minSeq and limit are passed through unchecked, so any range rules are left to the group
        // service.
        aimGroupService.ListLocalMembers(cid, minSeq, limit, new LocalMembersCallback(callback));
    }

    public void updateGroupTitle(String oprUid, String cid, String title, GroupCallback callback) {
        AIMGroupService aimGroupService = services.groupService;
        // Title must be non-empty; oprUid is not checked and is passed through as given.
        if (aimGroupService == null || TextUtils.isEmpty(cid) || TextUtils.isEmpty(title)) {
            if (callback != null) {
                callback.onFailure(new DownloadError(-2, "update group title param error."));
            }
            ImLog.error("IMConversation", "update group title param error." +
                    ",aimGroupService:" + aimGroupService + ",nick:" + oprUid + ",cid:" + cid + ",title:" + title);
            return;
        }

        AIMGroupUpdateTitle param = new AIMGroupUpdateTitle(oprUid, cid, title);
        aimGroupService.UpdateDefaultTitle(param, new GroupOpCallback(callback));
    }

    public void updateGroupIcon(String oprUid, String cid, String iconPath, GroupCallback callback) {
        AIMGroupService aimGroupService = services.groupService;
        // Same checks as the title update, with a non-empty icon path required instead of a title.
        if (aimGroupService == null || TextUtils.isEmpty(cid) || TextUtils.isEmpty(iconPath)) {
            if (callback != null) {
                callback.onFailure(new DownloadError(-2, "update group icon param error."));
            }
            ImLog.error("IMConversation",
                    "update group icon param error." + ",nick:" + oprUid + ",cid:" + cid + ",iconPath:" + iconPath);
            return;
        }

        AIMGroupUpdateIcon param = new AIMGroupUpdateIcon(oprUid, cid, iconPath);
        aimGroupService.UpdateIcon(param, new GroupOpCallback(callback));
    }

    // 解散群
    public void disbandGroup(String oprUid, GroupCallback callback) {
        AIMGroupService aimGroupService = services.groupService;
        // oprUid is the only input checked and the only value handed to Dismiss; no cid argument
        // is taken.
        if (aimGroupService == null || TextUtils.isEmpty(oprUid)) {
            if (callback != null) {
                callback.onFailure(new DownloadError(-2, "disband group param is null."));
            }
            ImLog.error("IMConversation", "disband group param is null." + ",aimGroupService:" + aimGroupService + ",cid:" + oprUid);
            return;
        }

        aimGroupService.Dismiss(oprUid, new GroupOpCallback(callback));
    }

    // 退群
    public void quitGroup(String oprUid, String cid, GroupCallback callback) {
        AIMGroupService aimGroupService = services.groupService;
        // Only cid is checked; an empty oprUid still reaches the Leave request.
        if (aimGroupService == null || TextUtils.isEmpty(cid)) {
            if (callback != null) {
                callback.onFailure(new DownloadError(-2, "quit group param error."));
            }
            ImLog.error("IMConversation", "quit group param error." + ",aimGroupService:" + aimGroupService + ",cid:" + cid);
            return;
        }

        AIMGroupLeave param = new AIMGroupLeave(oprUid, cid);
        aimGroupService.Leave(param, new GroupOpCallback(callback));
    }

    /**
     * Shared sending step for all send methods: MessageFactory builds the AIM message for peerUid
     * and this conversation, and action is used only in the failure log text.
     */
    public final void sendMessage(@NonNull BaseMessage message, HashMap<String, String> ext,
                                  MessageSendCallback callback, String action) {
        AIMMsgService aimMsgService = services.msgService;
        if (aimMsgService != null) {
            AIMMsgSendMessage aimMessage = MessageFactory.createMessage(message, UserIdUtil.toAIMUserId(peerUid), conversationId);
            // Whatever extension the factory set is replaced with the caller's map, which may be
            // null.
            aimMessage.extension = ext;
            aimMsgService.SendMessage(aimMessage, new SendMessageListener(callback), null);
        } else {
            if (callback != null) {
                callback.onFailure(new DownloadError(-4, "you are not login."));
            }
            ImLog.info("IMConversation", String.format("%s, you are not login.", action + " fail"));
        }
    }

    /**
     * Maps local message ids to server mids in input order, checking midCache and then midMap. For
     * example ids [a, b, null] with midCache {a: m1} and midMap {b: ""} return [m1] and add b to
     * noMatchMessageIds, while null entries are skipped and collected nowhere.
     */
    public final ArrayList<String> resolveMids(List<String> messageIds, Map<String, String> midMap,
                                               String action, ArrayList<String> noMatchMessageIds) {
        ArrayList<String> mids = new ArrayList<>();

        if (messageIds != null && messageIds.isEmpty() == false) {
            for (String messageId : messageIds) {
                if (messageId == null) {
                    continue;
                }

                String mid = midCache.get(messageId);
                // The shared map is used only when the local cache has no usable mid, and only a
                // non-empty value from it replaces the lookup result.
                if (TextUtils.isEmpty(mid) && midMap != null) {
                    String mapMid = midMap.get(messageId);
                    if (!TextUtils.isEmpty(mapMid)) {
                        mid = mapMid;
                    }
                }

                if (TextUtils.isEmpty(mid)) {
                    // Only a fully missing mid is logged; an empty mid stored in midCache is
                    // treated as unmatched without a log line.
                    if (mid == null) {
                        ImLog.error("IMConversation", action + " warning, can't find mid for" + messageId);
                    }

                    // Callers that pass null, such as markMessagesRead, drop unmatched ids instead
                    // of collecting them.
                    if (noMatchMessageIds != null) {
                        noMatchMessageIds.add(messageId);
                    }
                } else {
                    mids.add(mid);
                }
            }
        }

        return mids;
    }

    /**
     * Inner class, so OnSuccess writes the new draft back into the Conversation that started the
     * update; draft holds the value already normalised by updateDraft.
     */
    public class DraftCallback extends AIMConvServiceCompleteListener {
        public ConvCallback callback;
        public String draft;

        public DraftCallback(ConvCallback callback, String draft) {
            this.callback = callback;
            this.draft = draft;
        }

        @Override
        public void OnFailure(AIMError error) {
            if (callback != null) {
                // The AIM error is wrapped in a DownloadError, and the local draft is left
                // unchanged.
                callback.onFailure(new DownloadError(error));
            }
            ImLog.error("IMConversation", "SetDraft fail, " + error.toString());
        }

        @Override
        public void OnSuccess() {
            // The local field is updated before the caller is told of success, so the callback
            // already sees the new draft.
            setDraft(draft);

            if (callback != null) {
                callback.onSuccess();
            }
        }
    }
}
