/*
 * Builds the login form from FragmentLoginBinding and fills in a remembered account. On the button
 * it sends the account and password through the inherited login.
 */
package com.alnonia.module_member.login.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.alnonia.module_member.databinding.FragmentLoginBinding;

/**
 * The login page: account (or phone) and password, logged in through BaseLoginFragment.login.
 */
public class LoginFragment extends BaseLoginFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentLoginBinding binding = FragmentLoginBinding.inflate(inflater, container, false);
        // Read through the inherited memberUserViewModel; null leaves the field empty.
        String remembered = memberUserViewModel.getRememberUserNameEntry(0);
        if (remembered != null) {
            binding.etAccount.setText(remembered);
        }
        binding.btnLogin.setOnClickListener(v -> {
            // Only the account is trimmed; the password is sent exactly as typed.
            String account = binding.etAccount.getText().toString().trim();
            String password = binding.etPassword.getText().toString();
            // The same two values go both in this map and as separate arguments to login.
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("account", account);
            params.put("password", password);
            login("账号登录", params, account, password, 0, 0);
        });
        return binding.getRoot();
    }
}
