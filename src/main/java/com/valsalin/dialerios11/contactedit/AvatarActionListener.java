/*
 * Runs the option chosen in the avatar action sheet on the fragment: position 0 picks an image
 * from the gallery, position 1 resets the avatar, and any other position does nothing.
 */
package com.valsalin.dialerios11.contactedit;

import com.bigkoo.alertview.OnItemClickListener;

class AvatarActionListener implements OnItemClickListener {
        final AvatarClickListener avatarClick;
        AvatarActionListener(AvatarClickListener avatarClick){
            this.avatarClick = avatarClick;
        }
        @Override
        public void onItemClick(Object o, int position) {
            if(position == 0){
                avatarClick.fragment.pickImageFromGallery();
            }else
            if(position == 1) {
                avatarClick.fragment.resetAvatar();
            }
        }
}
