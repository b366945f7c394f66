/* Stand-in for the customised wicketstuff lightbox, not part of this program.
 * Opens the image of a lightbox link (a[data-lightbox]) in an overlay: caption (linked when the
 * link has data-caption-url), download link, previous/next through the links of the same group,
 * Esc/arrow keys, an OpenSeadragon viewer when the link asks for it and OpenSeadragon is loaded,
 * and the web analytics event of the link (data-waEvent/data-waParams) reported on opening. */
var WicketLightbox = (function () {
	var started = false, overlay = null, links = [], index = 0, viewer = null;

	function el(tag, cls, parent) {
		var e = document.createElement(tag);
		if (cls) { e.className = cls; }
		if (parent) { parent.appendChild(e); }
		return e;
	}

	function groupOf(link) {
		var group = link.getAttribute('data-lightbox');
		if (!group) { return [link]; }
		var all = document.querySelectorAll('a[data-lightbox]'), result = [];
		for (var i = 0; i < all.length; i++) {
			if (all[i].getAttribute('data-lightbox') === group) { result.push(all[i]); }
		}
		return result;
	}

	function report(link) {
		var name = link.getAttribute('data-waevent');
		if (!name) { return; }
		var params = {}, raw = link.getAttribute('data-waparams') || '';
		raw.split('|').forEach(function (pair) {
			if (!pair) { return; }
			var kv = pair.split('=');
			params[kv[0]] = kv.length > 1 ? kv[1] : null;
		});
		if (typeof window.gtag === 'function') {
			window.gtag('event', name, params);
		} else if (typeof window.ga === 'function') {
			window.ga('send', 'event', 'lightbox', name, raw);
		}
	}

	function close() {
		if (viewer && viewer.destroy) { viewer.destroy(); }
		viewer = null;
		if (overlay && overlay.parentNode) { overlay.parentNode.removeChild(overlay); }
		overlay = null;
		document.removeEventListener('keydown', onKey);
	}

	function onKey(e) {
		if (e.keyCode === 27) { close(); }
		else if (e.keyCode === 37) { show(index - 1); }
		else if (e.keyCode === 39) { show(index + 1); }
	}

	function show(i) {
		if (i < 0 || i >= links.length) { return; }
		index = i;
		var link = links[i], url = link.getAttribute('href');
		if (viewer && viewer.destroy) { viewer.destroy(); }
		viewer = null;
		var stage = overlay.querySelector('.lightbox-stage');
		stage.innerHTML = '';
		if (link.getAttribute('data-openseadragon') === 'true' && window.OpenSeadragon) {
			var box = el('div', 'lightbox-osd', stage);
			box.id = 'lightbox-osd-' + new Date().getTime();
			viewer = window.OpenSeadragon({ id: box.id, prefixUrl: '', showNavigationControl: false,
				tileSources: { type: 'image', url: url } });
		} else {
			var img = el('img', 'lightbox-picture', stage);
			img.src = url;
			img.alt = link.getAttribute('data-title') || '';
			img.onclick = function () { img.classList.toggle('lightbox-zoomed'); };
		}
		var caption = overlay.querySelector('.lightbox-caption');
		caption.innerHTML = '';
		var title = link.getAttribute('data-title') || '', captionUrl = link.getAttribute('data-caption-url');
		var text = el(captionUrl ? 'a' : 'span', null, caption);
		text.textContent = title;
		if (captionUrl) { text.href = captionUrl; }
		var download = link.getAttribute('data-download-url');
		if (download) {
			var a = el('a', 'lightbox-download', caption);
			a.href = download;
			a.setAttribute('download', '');
			a.textContent = '\u2193';
			a.title = 'Descargar';
		}
		overlay.querySelector('.lightbox-prev').style.visibility = i > 0 ? 'visible' : 'hidden';
		overlay.querySelector('.lightbox-next').style.visibility = i < links.length - 1 ? 'visible' : 'hidden';
		report(link);
	}

	function open(link) {
		close();
		links = groupOf(link);
		overlay = el('div', 'lightbox-overlay', document.body);
		var box = el('div', 'lightbox-box', overlay);
		el('div', 'lightbox-stage', box);
		el('div', 'lightbox-caption', box);
		var closer = el('a', 'lightbox-close', box);
		closer.textContent = '\u00d7';
		var prev = el('a', 'lightbox-prev', overlay), next = el('a', 'lightbox-next', overlay);
		prev.textContent = '\u2039';
		next.textContent = '\u203a';
		closer.onclick = close;
		prev.onclick = function () { show(index - 1); };
		next.onclick = function () { show(index + 1); };
		overlay.onclick = function (e) { if (e.target === overlay) { close(); } };
		document.addEventListener('keydown', onKey);
		show(Math.max(0, links.indexOf(link)));
	}

	function init() {
		if (started) { return; }
		started = true;
		document.addEventListener('click', function (e) {
			var t = e.target;
			while (t && t !== document && !(t.tagName === 'A' && t.hasAttribute('data-lightbox'))) {
				t = t.parentNode;
			}
			if (t && t !== document) {
				e.preventDefault();
				open(t);
			}
		});
	}

	return { init: init, open: open, close: close };
})();
