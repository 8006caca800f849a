package com.valsalin.dialerios11.contactedit;

class AvatarActionListener implements com.a.a.m {
        final AvatarClickListener avatarClick;
        AvatarActionListener(AvatarClickListener avatarClick){
            this.avatarClick = avatarClick;
        }
        @Override
        public void a(Object o, int i) {
            // 0 picks from the gallery, 1 resets the avatar; any other index is ignored.
            if(i == 0){
                avatarClick.fragment.pickImageFromGallery();
            }else
            if(i == 1) {
                avatarClick.fragment.resetAvatar();
            }
        }
}
