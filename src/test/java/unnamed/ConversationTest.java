/*
 * Checks Conversation's messaging and group calls against in-memory IM services installed on the
 * ImClient singleton for user me. The fakes record each request in calls and answer at once on the
 * caller's thread, so results can be checked right after each call. setUp builds a one-to-one
 * conversation c1 between me and peer. tearDown installs an empty service set with no user, so the
 * singleton is left signed out.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.ark.AIMConvServiceCompleteListener;
import com.alibaba.android.ark.AIMConversation;
import com.alibaba.android.ark.AIMGroupAddMembersListener;
import com.alibaba.android.ark.AIMGroupMember;
import com.alibaba.android.ark.AIMGroupMembersChange;
import com.alibaba.android.ark.AIMGroupService;
import com.alibaba.android.ark.AIMMessage;
import com.alibaba.android.ark.AIMMsgDeleteLocalMsgListener;
import com.alibaba.android.ark.AIMMsgListMsgsListener;
import com.alibaba.android.ark.AIMMsgSendMessage;
import com.alibaba.android.ark.AIMMsgSendMsgListener;
import com.alibaba.android.ark.AIMMsgService;
import com.alibaba.android.ark.AIMUserId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
    private final List<String> calls = new ArrayList<>();
    private final List<String> results = new ArrayList<>();

    /** An IM server that takes every request at once. */
    private class FakeMsgService extends AIMMsgService {
        /**
         * Reports full progress, then success with server id m9, after recording the cid, text,
         * receiver and extension.
         */
        @Override
        public void SendMessage(AIMMsgSendMessage message, AIMMsgSendMsgListener listener, Object userData) {
            calls.add("send " + message.cid + " " + message.text + " " + message.receiver.uid + " " + message.extension);
            listener.OnProgress(1.0);
            AIMMessage sent = new AIMMessage();
            sent.localid = "l9";
            sent.mid = "m9";
            listener.OnSuccess(sent);
        }

        @Override
        public void ListPreviousMsgs(String cid, long cursor, int count, AIMMsgListMsgsListener listener) {
            AIMMessage known = new AIMMessage();
            known.localid = "l1";
            known.mid = "m1";
            listener.OnSuccess(new ArrayList<>(List.of(known)), false);
        }

        @Override
        public void RecallMessage(String cid, String mid, AIMConvServiceCompleteListener listener) {
            calls.add("recall " + mid);
            listener.OnSuccess();
        }

        @Override
        public void DeleteMessage(String cid, ArrayList<String> mids, AIMConvServiceCompleteListener listener) {
            calls.add("delete " + mids);
            listener.OnSuccess();
        }

        @Override
        public void DeleteLocalMessage(String cid, ArrayList<String> ids, AIMMsgDeleteLocalMsgListener listener) {
            calls.add("deleteLocal " + ids);
            listener.OnSuccess();
        }
    }

    private class FakeGroupService extends AIMGroupService {
        /**
         * Answers with members u1 and u2 of g1 in the member role, whatever the change asked for.
         */
        @Override
        public void AddMembers(AIMGroupMembersChange change, AIMGroupAddMembersListener listener) {
            ArrayList<AIMGroupMember> added = new ArrayList<>();
            for (String uid : List.of("u1", "u2")) {
                AIMGroupMember member = new AIMGroupMember();
                member.uid = new AIMUserId(uid);
                member.cid = "g1";
                member.role = "member";
                added.add(member);
            }
            listener.OnSuccess(added);
        }
    }

    /**
     * Records success as ok and failure as its error code.
     */
    private final ConvCallback convResult = new ConvCallback() {
        @Override
        public void onSuccess() {
            results.add("ok");
        }

        @Override
        public void onFailure(DownloadError error) {
            results.add("fail " + error.code);
        }
    };

    private final MessageSendCallback sendResult = new MessageSendCallback() {
        @Override
        public void onSuccess(MessageWrapper message) {
            results.add("sent " + message.getMid());
        }

        @Override
        public void onProgress(double progress) {
            results.add("progress " + progress);
        }

        @Override
        public void onFailure(DownloadError error) {
            results.add("fail " + error.code);
        }
    };

    private Conversation conversation;

    @Before
    public void setUp() {
        // Services are registered for user me. A null user with an empty set is the signed-out
        // state used in tearDown and in the last test.
        ImServiceSet services = new ImServiceSet();
        services.msgService = new FakeMsgService();
        services.groupService = new FakeGroupService();
        ImClient.getInstance().setServices("me", services);
        AIMConversation aim = new AIMConversation();
        aim.cid = "c1";
        // Type 1 with two user ids: the peer is the id that is not the signed-in user.
        aim.type = 1;
        aim.userids = Arrays.asList("me", "peer");
        conversation = new Conversation(aim);
    }

    @After
    public void tearDown() {
        ImClient.getInstance().setServices(null, new ImServiceSet());
    }

    @Test
    public void textIsSentToThePeerAndReported() throws Exception {
        HashMap<String, String> ext = new HashMap<>();
        ext.put("k", "v");
        // The receiver is peer, the id other than me, and the extension map reaches the service as
        // given.
        conversation.sendText(new TextMessage("hi"), ext, sendResult);
        assertEquals(List.of("send c1 hi peer {k=v}"), calls);
        assertEquals(List.of("progress 1.0", "sent m9"), results);
        assertTrue(FaceAreaApp.logged("LogReporter", "IMSuccLog onMessageSendSucc 0"));
        assertEquals("peer", conversation.toJson().getString("peerUid"));

        results.clear();
        // An empty text and an image with null content each fail with code -2.
        conversation.sendText(new TextMessage(""), ext, sendResult);
        conversation.sendImage(new ImageMessage(null), ext, sendResult);
        assertEquals(List.of("fail -2", "fail -2"), results);
    }

    @Test
    public void loadedIdsDriveRecallAndServerOrLocalDelete() {
        conversation.loadMessages(0, 20, new MessageListCallback() {
            @Override
            public void onSuccess(ArrayList<MessageWrapper> list, boolean isEnd) {
                results.add("loaded " + list.size() + " " + isEnd);
            }

            @Override
            public void onFailure(DownloadError error) {
                results.add("fail " + error.code);
            }
        });
        // Recall and delete take local ids and map them to server ids from the loaded messages. l1
        // becomes m1, an unknown id fails recall with -2, and l2, never loaded, is deleted only
        // locally.
        conversation.recallMessage("l1", convResult);
        conversation.recallMessage("unknown", convResult);
        conversation.deleteMessages(List.of("l1", "l2"), convResult);
        // For a mixed list, the local delete of unknown ids is issued before the server delete of
        // known ones.
        assertEquals(List.of("recall m1", "deleteLocal [l2]", "delete [m1]"), calls);
        // The fake passes false as its last flag, yet the list callback receives isEnd true.
        assertEquals(List.of("loaded 1 true", "ok", "fail -2", "ok"), results);
    }

    @Test
    public void withoutImSignInEachCallFailsAsNotLoggedIn() throws Exception {
        // With no user installed, send fails with -4, recall with -2 and the draft update with -3.
        // toJson still reports the group's title and owner.
        ImClient.getInstance().setServices(null, new ImServiceSet());
        AIMConversation aim = new AIMConversation();
        aim.cid = "g1";
        aim.type = 2;
        aim.title = "team";
        aim.ownerUid = new AIMUserId("boss");
        Conversation group = new Conversation(aim);
        group.sendText(new TextMessage("hi"), null, sendResult);
        group.recallMessage("x", convResult);
        group.updateDraft("d", convResult);
        assertEquals(List.of("fail -4", "fail -2", "fail -3"), results);
        JSONObject json = group.toJson();
        assertEquals("team", json.getString("title"));
        assertEquals("boss", json.getString("ownerUid"));
    }

    @Test
    public void addedGroupMembersComeBackAsTheAppsMembers() {
        List<GroupMember> added = new ArrayList<>();
        // The service's answer comes back as the app's GroupMember objects, with uid and cid taken
        // from each returned member.
        conversation.addMembers("me", "g1", List.of(new MemberInfo("u1"), new MemberInfo("u2")), new GroupMembersCallback() {
            @Override
            public void onSuccess(List<GroupMember> members) {
                added.addAll(members);
            }

            @Override
            public void onFailure(DownloadError error) {
                results.add("fail " + error.code);
            }
        });
        assertEquals(2, added.size());
        assertEquals("u2", added.get(1).uid);
        assertEquals("g1", added.get(1).cid);
        assertTrue(results.isEmpty());
    }
}
